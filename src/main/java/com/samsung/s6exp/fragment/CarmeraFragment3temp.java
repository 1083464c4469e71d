/*
 * Empty AnimationFragment subclass; it declares no fields or methods.
 */
package com.samsung.s6exp.fragment;

public class CarmeraFragment3temp extends AnimationFragment {
}
