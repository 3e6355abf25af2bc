package androidx.databinding;

/**
 * The app's merged mapper, read by DataBindingUtil: one module mapper per module in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalretix.professional.DataBinderMapperImpl());
    addMapper(new com.qualerix.common.DataBinderMapperImpl());
    addMapper(new com.qualerix.android.meeting.im.DataBinderMapperImpl());
    addMapper(new com.qualerix.android.meeting.slam.DataBinderMapperImpl());
    addMapper(new com.qualerix.android.mobile.meeting.DataBinderMapperImpl());
  }
}
