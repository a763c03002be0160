package com.elterel.modules.model.bean;

/**
 * Answer of the sign and read details of a class notice (getClassInformSignReadDetails). No screen
 * in the app reads its members, so it keeps none.
 */
public class ClassInformReadBean {
}
