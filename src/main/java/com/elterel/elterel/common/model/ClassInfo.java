package com.elterel.elterel.common.model;

/**
 * A class the current role teaches or studies in, kept as a list in BschStorage; nothing reads its fields yet.
 */
public class ClassInfo {
}
