package com.obvitec.kana.entities;

import id.g_2;
import id.o_2;

import java.util.List;

import xc.s_2;

/**
 * Holds the kana table split into three groups of items: qing, zhuo and ao sounds.
 */
public final class FiftyToneListEntity {
    public static final int $stable = 8;

    private final List<FiftyToneItemEntity> aoSounds;

    private final List<FiftyToneItemEntity> qingSounds;

    private final List<FiftyToneItemEntity> zhuoSounds;

    /**
     * All three lists are required; each is checked for null by name before it is stored.
     */
    public FiftyToneListEntity(List<FiftyToneItemEntity> qingSounds, List<FiftyToneItemEntity> zhuoSounds, List<FiftyToneItemEntity> aoSounds) {
        o_2.f(qingSounds, "qingSounds");
        o_2.f(zhuoSounds, "zhuoSounds");
        o_2.f(aoSounds, "aoSounds");
        this.qingSounds = qingSounds;
        this.zhuoSounds = zhuoSounds;
        this.aoSounds = aoSounds;
    }

    public final List<FiftyToneItemEntity> getAoSounds() {
        return this.aoSounds;
    }

    public final List<FiftyToneItemEntity> getQingSounds() {
        return this.qingSounds;
    }

    public final List<FiftyToneItemEntity> getZhuoSounds() {
        return this.zhuoSounds;
    }

    // Each bit of mask selects an empty list in place of the matching argument
    public FiftyToneListEntity(List list, List list2, List list3, int mask, g_2 marker) {
        this((mask & 1) != 0 ? s_2.k() : list, (mask & 2) != 0 ? s_2.k() : list2, (mask & 4) != 0 ? s_2.k() : list3);
    }

    public FiftyToneListEntity() {
        // Mask 7 sets bits 1, 2 and 4, so all three lists are empty; the null arguments are never
        // used.
        this(null, null, null, 7, null);
    }
}
