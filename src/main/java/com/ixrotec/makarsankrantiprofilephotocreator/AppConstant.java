/*
 * Lists the overlay drawables in two parallel arrays read with one index, so both must keep equal
 * length and matching order.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

/**
 * The overlay frames: Category[i] is the thumbnail shown in the strip for mainimage[i].
 */
public class AppConstant {
    public static int[] Category = {R.drawable.c1, R.drawable.c2, R.drawable.c3};
    public static int[] mainimage = {R.drawable.m1, R.drawable.m2, R.drawable.m3};
}
