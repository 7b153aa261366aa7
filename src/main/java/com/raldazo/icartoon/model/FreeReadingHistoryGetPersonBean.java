package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A person of a free-read share's history (free_read_history_detail).
 */
public class FreeReadingHistoryGetPersonBean implements Serializable {
}
