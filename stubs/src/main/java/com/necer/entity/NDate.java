// Stand-in for NCalendar's NDate (com.necer): one day of the calendar.
package com.necer.entity;

import org.joda.time.LocalDate;

public class NDate {
    public LocalDate localDate;
}
