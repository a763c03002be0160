package com.elterel.modules.model.bean;

/**
 * Answer of the classes and students shown above the message board (getMessageClaStu). No screen in
 * the app reads its members, so it keeps none.
 */
public class MessageTopBean {
}
