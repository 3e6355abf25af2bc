package com.qualerix.android.metting.libbase;

/**
 * libbase has no layouts of its own: it names the same BR ids as common.
 */
public class DataBinderMapperImpl extends com.qualerix.common.DataBinderMapperImpl {
}
