package com.ss.android.girls.module.upload;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;

import java.util.ArrayList;
import java.util.List;

public class UploadModule implements IModule {
    private List<ICreator<?>> mUploadServices = new ArrayList<>();


    @Override
    public List<ICreator<?>> getModuleServices() {
        // Registers the creator of the mi UploadModule service. The list is an instance field, so every call
        // appends one more entry to it.
        mUploadServices.add(new ICreator<com.ss.android.girls.mi.upload.UploadModule>() {
            @Override
            public Class<com.ss.android.girls.mi.upload.UploadModule> getKey() {
                return com.ss.android.girls.mi.upload.UploadModule.class;
            }

            @Override
            public com.ss.android.girls.mi.upload.UploadModule get(Object... objects) {
                // Each lookup builds a new MediaUploader, so callers never share uploader
                // instances or callbacks.
                return new MediaUploader();
            }
        });

        return mUploadServices;
    }
}
