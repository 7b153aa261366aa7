package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Config auto_update: the self-update hint for the Android app.
 */
public class UpdateAutoBean implements Serializable {
    public UpdateHintBean android;
}
