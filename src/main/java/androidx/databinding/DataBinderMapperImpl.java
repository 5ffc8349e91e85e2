package androidx.databinding;

/** DataBindingUtil makes `new androidx.databinding.DataBinderMapperImpl()`; normally generated. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cy.hengyou.DataBinderMapperImpl());
    }
}
