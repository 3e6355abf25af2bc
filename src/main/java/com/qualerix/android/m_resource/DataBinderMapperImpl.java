package com.qualerix.android.m_resource;

/**
 * m_resource has no layouts of its own: it names the same BR ids as common.
 */
public class DataBinderMapperImpl extends com.qualerix.common.DataBinderMapperImpl {
}
