package com.elterel.modules.model.bean;

/**
 * Answer of a published task answer (publishTaskAnswer, publishTaskAnswerRevise). No screen in the
 * app reads its members, so it keeps none.
 */
public class WorkStuPublishBean {
}
