package com.elterel.elterel.common.model;

/**
 * A teacher or parent of a class, kept as a list per class in BschStorage; nothing reads its fields yet.
 */
public class ClassUser {
}
