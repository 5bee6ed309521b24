/*
 * Immutable holder for three lists of FiftyToneItemEntity that are fixed at construction and read
 * through getters. The main constructor rejects null lists. A second constructor takes a bit mask
 * and puts an empty list in place of each argument whose bit is set. The no-argument constructor
 * uses that mask to give an entity whose three lists are all empty.
 */
package com.obvitec.kana.entities;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FiftyToneListEntity {
    public static final int $stable = 8;

    private final List<FiftyToneItemEntity> aoSounds;

    private final List<FiftyToneItemEntity> qingSounds;

    private final List<FiftyToneItemEntity> zhuoSounds;

    /**
     * Each checkNotNullParameter throws if its argument is null, so all three fields are non-null
     * once construction completes.
     */
    public FiftyToneListEntity(List<FiftyToneItemEntity> qingSounds, List<FiftyToneItemEntity> zhuoSounds, List<FiftyToneItemEntity> aoSounds) {
        Intrinsics.checkNotNullParameter(qingSounds, "qingSounds");
        Intrinsics.checkNotNullParameter(zhuoSounds, "zhuoSounds");
        Intrinsics.checkNotNullParameter(aoSounds, "aoSounds");
        this.qingSounds = qingSounds;
        this.zhuoSounds = zhuoSounds;
        this.aoSounds = aoSounds;
    }

    /**
     * Returns the list reference held in the field; the constructor stores the caller's list
     * without wrapping it.
     */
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
    public FiftyToneListEntity(List qingSounds, List zhuoSounds, List aoSounds, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to qingSounds, 2 to zhuoSounds and 4 to aoSounds; with mask 5, for example,
        // qingSounds and aoSounds become empty lists and zhuoSounds is passed through.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : qingSounds, (mask & 2) != 0 ? CollectionsKt.emptyList() : zhuoSounds, (mask & 4) != 0 ? CollectionsKt.emptyList() : aoSounds);
    }

    public FiftyToneListEntity() {
        // Mask 7 sets all three bits, so the null arguments are replaced by empty lists before the
        // main constructor's null checks run.
        this(null, null, null, 7, null);
    }
}
