/*
 * Holds one route path constant that names the custom camera page.
 */
package com.luck.picture.lib.arouter;

public class PictureSelectorARouterConstant {
    public static final String PICTURE_CUSTOM_CAMERA = "/PictureSelector/PictureCustomCamera";
}
