package com.ss.android.girls.module.upload;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;

import java.util.ArrayList;
import java.util.List;

public class UploadModule implements IModule {
    private List<ICreator<?>> mUploadServices = new ArrayList<>();


    @Override
    public List<ICreator<?>> getModuleServices() {
        // Registers the UploadService creator. The list is an instance field, so every call
        // appends one more entry to it.
        mUploadServices.add(new ICreator<com.ss.android.girls.mi.upload.UploadService>() {
            @Override
            public Class<com.ss.android.girls.mi.upload.UploadService> getKey() {
                return com.ss.android.girls.mi.upload.UploadService.class;
            }

            @Override
            public com.ss.android.girls.mi.upload.UploadService get(Object... objects) {
                // Each lookup builds a new MediaUploader, so callers never share uploader
                // instances or callbacks.
                return new MediaUploader();
            }
        });

        return mUploadServices;
    }
}
