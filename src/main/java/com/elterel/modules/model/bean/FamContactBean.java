package com.elterel.modules.model.bean;

/**
 * Answer of the family contacts (getFamContact). No screen in the app reads its members, so it
 * keeps none.
 */
public class FamContactBean {
}
