package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A person of a free-read share's history (free_read_history_detail).
 */
public class FreeReadingHistoryGetPersonBean implements Serializable {
    public String uid;
    public String uname;
    /** When this person took the shared chapter. */
    public String create_time;
}
