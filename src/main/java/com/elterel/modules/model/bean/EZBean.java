package com.elterel.modules.model.bean;

import java.io.Serializable;

/**
 * Key and token of the video cloud (getEZKeyAndToken). It is kept in the cache, so it is
 * Serializable. No screen in the app reads its members, so it keeps none.
 */
public class EZBean implements Serializable {
}
