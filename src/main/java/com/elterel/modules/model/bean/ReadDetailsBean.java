package com.elterel.modules.model.bean;

/**
 * Answer of the read details of a class notice, homework or activity. No screen in the app reads
 * its members, so it keeps none.
 */
public class ReadDetailsBean {
}
