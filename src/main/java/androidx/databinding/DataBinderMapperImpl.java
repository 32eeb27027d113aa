package androidx.databinding;

/**
 * The app's data-binding mapper (written by hand: the build has no data-binding compiler): it
 * hands each binding layout to the mapper of its module (PACKAGE.DataBinderMapperImpl).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULES = {"com.norrenia.cms", "com.norrenia.usercenter", "com.ds.app"};

    DataBinderMapperImpl() {
        for (String module : MODULES) {
            try {
                addMapper((DataBinderMapper) Class.forName(module + ".DataBinderMapperImpl").newInstance());
            } catch (ReflectiveOperationException e) {
                // the module has no binding layouts in this build
            }
        }
    }
}
