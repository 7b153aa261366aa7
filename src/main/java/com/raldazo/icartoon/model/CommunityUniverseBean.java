package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A circle category of the community (universegetuniversenames).
 */
public class CommunityUniverseBean implements Serializable {
}
