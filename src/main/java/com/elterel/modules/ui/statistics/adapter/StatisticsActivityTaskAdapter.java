package com.elterel.modules.ui.statistics.adapter;

/**
 * The entries of one activity or task: each is shown as a statistics record (author, time, text,
 * pictures, video or sound); a tap on the video is reported as a child click.
 */
public class StatisticsActivityTaskAdapter extends StatisticsDetailListAdapter {
}
