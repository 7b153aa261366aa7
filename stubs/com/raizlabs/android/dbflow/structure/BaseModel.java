// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served on Maven Central), over android.database.sqlite:
// a model that stores itself in the table of its class. It adds no getter (fastjson and Gson
// see the beans' own fields only).
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {
    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return FlowManager.getModelAdapter((Class<BaseModel>) getClass());
    }

    /** Updates the stored row with this key, or inserts one when there is none. */
    public boolean save() {
        return adapter().save(this);
    }

    /** The new row id, or -1. */
    public long insert() {
        return adapter().insert(this);
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    public boolean exists() {
        return adapter().exists(this);
    }

    public boolean load() {
        return adapter().load(this);
    }
}
