package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A task of the task list (gettasklist) with the user's progress; one row per Tid.
 */
public class TaskUserBean extends BaseModel implements Serializable {
    public static final String NAME = "TaskUserBean";

    public int Tid;
    public String Tname;
    public int Ttype;
    public int Tlevel;
    public int Tstatus;
    public int Ttimes;
    public int Ttimelength;
    public int Tcoin;
    public int Tgold;
    public int Texp;
    public String Tcomicid; // ids joined by "&"
    public int Topreate;
    public int Ctimes;
    public boolean Rprize;
    public int flag;
    public int VIPdays;
    public int Rid;
    public int Rtimes;
    public String RUid;
    public String CRtimes; // claim time, s
}
