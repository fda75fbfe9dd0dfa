/*
 * The constructor registers the app module's generated mapper, so the merged mapper can resolve
 * this app's layouts to bindings.
 */
package androidx.databinding;

/**
 * The app's root binding mapper, which data binding generates for every app and DataBindingUtil
 * creates: it hands layout lookups to the app module's mapper and its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.jaltetec.didgah.taskmanager.DataBinderMapperImpl());
    }
}
