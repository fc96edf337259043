/*
 * Represents a span between two calendar days, kept as yyyy-MM-dd text. Both constructors reject
 * null ends and a start later than the end, and only then store the strings. The getters return
 * that text, and parseStartDate and parseEndDate turn it back into Date values through the same
 * pattern. The setters store any string without these checks, so a later parse can throw or give
 * an end before the start.
 */
package com.welvolor.time;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePeriod implements Serializable {
    private static final long serialVersionUID = -4580660780721627415L;
    /**
     * This is an instance field rather than a static one, so each period has its own formatter.
     * SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll over
     * instead of failing.
     */
    public final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private String startDate;
    private String endDate;
    /**
     * Instantiate.
     * @param startDate Date.
     * @param endDate Date.
     * @throws IllegalArgumentException exception if invalid input.
     */
    public DatePeriod(Date startDate, Date endDate) throws IllegalArgumentException {
        if (startDate == null) {
            throw new IllegalArgumentException("Null start date!");
        }
        if (endDate == null) {
            throw new IllegalArgumentException("Null end date!");
        }
        // Full instants are compared before the time of day is dropped, so 2020-01-05 18:00 to
        // 2020-01-05 09:00 is rejected even though both format to the same day.
        if (startDate.after(endDate)) {
            throw new IllegalArgumentException("START date cannot be after END date!");
        }
        this.startDate = DATE_FORMAT.format(startDate);
        this.endDate = DATE_FORMAT.format(endDate);
    }
    /**
     * Instantiate from yyyy-MM-dd strings.
     * @throws IllegalArgumentException exception if invalid input.
     */
    public DatePeriod(String startDate, String endDate) throws IllegalArgumentException {
        if (startDate == null) {
            throw new IllegalArgumentException("Null start date!");
        }
        if (endDate == null) {
            throw new IllegalArgumentException("Null end date!");
        }
        Date startDateObj = null;
        Date endDateObj = null;
        try {
            startDateObj = DATE_FORMAT.parse(startDate);
        } catch (ParseException pe) {
            throw new IllegalArgumentException("Invalid start date [" + startDate+ "]!");
        }
        try {
            endDateObj = DATE_FORMAT.parse(endDate);
        } catch (ParseException pe) {
            throw new IllegalArgumentException("Invalid end date [" + endDate+ "]!");
        }
        if (startDateObj.after(endDateObj)) {
            throw new IllegalArgumentException("START date cannot be after END date!");
        }
        // The caller's strings are kept exactly as passed, not reformatted from the parsed dates.
        this.startDate = startDate;
        this.endDate = endDate;
    }
    public String getStartDate() {
        return startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getEndDate() {
        return endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    
    public Date parseStartDate() throws Exception {
        return DATE_FORMAT.parse(this.startDate);
    }
    
    public Date parseEndDate() throws Exception {
        return DATE_FORMAT.parse(this.endDate);
    }
    
    public String toString() {
        return startDate + "~" + endDate;
    }
}
