package gZFS;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class zsnapshots {
    /**
     * Starts empty, and nothing in this class adds to it.
     */
    public Hashtable<String, zProperties> zProperties = new Hashtable<String, zProperties>();
    /**
     * Keyed by the property's name string; the constructor puts exactly nine entries here, and
     * formatCronValue updates the values of the five cron entries.
     */
    public Hashtable<String, zProperties> zSchedulerProperties = new Hashtable<String, zProperties>();
    private Hashtable cronMinute = new Hashtable();
    private Hashtable cronHour = new Hashtable();
    /**
     * Keys are zero-padded "01" to "12" plus "*", unlike the unpadded numeric keys of the minute,
     * hour and day-of-month tables.
     */
    private Hashtable cronMonth = new Hashtable();
    private Hashtable cronDayOfMonth = new Hashtable();
    /**
     * Keys follow cron numbering, "0" for Sunday through "6" for Saturday, plus "*".
     */
    private Hashtable cronDayOfWeek = new Hashtable();

    zsnapshots() {

        // Reused by every loop to hold the two-digit label for the current number.
        String valueForHash = null;


        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                valueForHash = "0" + String.valueOf(i);
            } else {
                valueForHash = String.valueOf(i);
            }
            cronMinute.put(String.valueOf(i), valueForHash);
            if (i < 2) {
                cronMinute.put("*", "All");
            } else {
                cronMinute.put("*/" + i, "Every " + valueForHash + " Minutes");
            }
        }

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                valueForHash = "0" + String.valueOf(i);
            } else {
                valueForHash = String.valueOf(i);
            }
            cronHour.put(String.valueOf(i), valueForHash);
            if (i < 2) {
                cronHour.put("*", "All");
            } else {
                cronHour.put("*/" + i, "Every " + valueForHash + " Hours");
            }
        }


        cronMonth.put("01", "January");
        cronMonth.put("02", "February");
        cronMonth.put("03", "March");
        cronMonth.put("04", "April");
        cronMonth.put("05", "May");
        cronMonth.put("06", "June");
        cronMonth.put("07", "July");
        cronMonth.put("08", "August");
        cronMonth.put("09", "September");
        cronMonth.put("10", "October");
        cronMonth.put("11", "November");
        cronMonth.put("12", "December");
        cronMonth.put("*", "All");


        cronDayOfWeek.put("0", "Sunday");
        cronDayOfWeek.put("1", "Monday");
        cronDayOfWeek.put("2", "Tuesday");
        cronDayOfWeek.put("3", "Wednesday");
        cronDayOfWeek.put("4", "Thursday");
        cronDayOfWeek.put("5", "Friday");
        cronDayOfWeek.put("6", "Saturday");
        cronDayOfWeek.put("*", "All");

        for (int i = 1; i < 31; i++) {
            if (i < 10) {
                valueForHash = "0" + String.valueOf(i);
            } else {
                valueForHash = String.valueOf(i);
            }
            cronDayOfMonth.put(String.valueOf(i), valueForHash);
            if (i == 1) {
                cronDayOfMonth.put("*", "All");
            } else {
                cronDayOfMonth.put("*/" + i, "Every " + valueForHash + " Days");
            }
        }


        {
            Hashtable permitValueNameVolFS = new Hashtable();
            zProperties zPropertyNameVolFS = new zProperties();

            permitValueNameVolFS.clear();

            // The name, fileconf and type entries each start with an empty value, type
            // "noupdateable" and no permitted-value table.
            zPropertyNameVolFS.setNameProperty("name");
            zPropertyNameVolFS.setLabelProperty("Snapshot Name");
            zPropertyNameVolFS.setType("noupdateable");
            zPropertyNameVolFS.setValue("");
            zPropertyNameVolFS.setPermitValue(null);
            zPropertyNameVolFS.setMultivalues(null);
            zSchedulerProperties.put("name", zPropertyNameVolFS);
        }

        {
            Hashtable permitValueFileConf = new Hashtable();
            zProperties zPropertyFileConf = new zProperties();

            permitValueFileConf.clear();

            zPropertyFileConf.setNameProperty("fileconf");
            zPropertyFileConf.setLabelProperty("Configuration File");
            zPropertyFileConf.setType("noupdateable");
            zPropertyFileConf.setValue("");
            zPropertyFileConf.setPermitValue(null);
            zPropertyFileConf.setMultivalues(null);
            zSchedulerProperties.put("fileconf", zPropertyFileConf);
        }

        {
            Hashtable permitValueType = new Hashtable();
            zProperties zPropertyType = new zProperties();

            permitValueType.clear();

            zPropertyType.setNameProperty("type");
            zPropertyType.setLabelProperty("Snapshot Type");
            zPropertyType.setType("noupdateable");
            zPropertyType.setValue("");
            zPropertyType.setPermitValue(null);
            zPropertyType.setMultivalues(null);
            zSchedulerProperties.put("type", zPropertyType);
        }

        {
            Hashtable permitValueNbSnapshots = new Hashtable();
            zProperties zPropertyNbSnapshots = new zProperties();

            permitValueNbSnapshots.clear();

            // The snapshot count is the only "freeentry" entry and gets no permitted-value table.
            zPropertyNbSnapshots.setNameProperty("nbsnapshots");
            zPropertyNbSnapshots.setLabelProperty("Number Snapshots to keep");
            zPropertyNbSnapshots.setType("freeentry");
            zPropertyNbSnapshots.setValue("");
            zPropertyNbSnapshots.setPermitValue(null);
            zPropertyNbSnapshots.setMultivalues(null);
            zSchedulerProperties.put("nbsnapshots", zPropertyNbSnapshots);
        }


        {
            Hashtable permitValueMinutesOfSnapshots = new Hashtable();
            zProperties zPropertyMinutesOfSnapshots = new zProperties();

            permitValueMinutesOfSnapshots.clear();

            zPropertyMinutesOfSnapshots.setNameProperty("minutesofsnapshots");
            zPropertyMinutesOfSnapshots.setLabelProperty("Minutes of snapshots [0-59]");
            zPropertyMinutesOfSnapshots.setType("nofreeentry");
            zPropertyMinutesOfSnapshots.setValue("");
            // Each cron-field entry gets type "nofreeentry" and the matching lookup table above as
            // its permitted values, keyed by cron text.
            zPropertyMinutesOfSnapshots.setPermitValue(cronMinute);
            zPropertyMinutesOfSnapshots.setMultivalues(null);
            zSchedulerProperties.put("minutesofsnapshots", zPropertyMinutesOfSnapshots);
        }


        {
            Hashtable permitValueSnapshotsHours = new Hashtable();
            zProperties zPropertySnapshotsHours = new zProperties();

            permitValueSnapshotsHours.clear();

            zPropertySnapshotsHours.setNameProperty("hoursofsnapshots");
            zPropertySnapshotsHours.setLabelProperty("Hour of snapshots [0-23]");
            zPropertySnapshotsHours.setType("nofreeentry");
            zPropertySnapshotsHours.setValue("");
            zPropertySnapshotsHours.setPermitValue(cronHour);
            zPropertySnapshotsHours.setMultivalues(null);
            zSchedulerProperties.put("hoursofsnapshots", zPropertySnapshotsHours);
        }


        {
            Hashtable permitValueDayOfWeekSnapshots = new Hashtable();
            zProperties zPropertyDayOfWeekSnapshots = new zProperties();

            permitValueDayOfWeekSnapshots.clear();

            zPropertyDayOfWeekSnapshots.setNameProperty("dayofweeksnapshots");
            // Weekday values use 0 for Sunday, matching cronDayOfWeek, whereas getIntDayOfWeek
            // returns 1 for Sunday.
            zPropertyDayOfWeekSnapshots.setLabelProperty("Day of week of Snapshots [0-6] 0 for Sunday");
            zPropertyDayOfWeekSnapshots.setType("nofreeentry");
            zPropertyDayOfWeekSnapshots.setValue("");
            zPropertyDayOfWeekSnapshots.setPermitValue(cronDayOfWeek);
            zPropertyDayOfWeekSnapshots.setMultivalues(null);
            zSchedulerProperties.put("dayofweeksnapshots", zPropertyDayOfWeekSnapshots);
        }


        {
            Hashtable permitValueDayOfMonthSnapshots = new Hashtable();
            zProperties zPropertyDayOfMonthSnapshots = new zProperties();

            permitValueDayOfMonthSnapshots.clear();

            zPropertyDayOfMonthSnapshots.setNameProperty("dayofmonthsnapshots");
            // The [1-30] range in the label matches the day-of-month table, which stops at 30.
            zPropertyDayOfMonthSnapshots.setLabelProperty("Day of Month of Snapshots [1-30]");
            zPropertyDayOfMonthSnapshots.setType("nofreeentry");
            zPropertyDayOfMonthSnapshots.setValue("");
            zPropertyDayOfMonthSnapshots.setPermitValue(cronDayOfMonth);
            zPropertyDayOfMonthSnapshots.setMultivalues(null);
            zSchedulerProperties.put("dayofmonthsnapshots", zPropertyDayOfMonthSnapshots);
        }


        {
            Hashtable permitValueMonthSnapshots = new Hashtable();
            zProperties zPropertyMonthSnapshots = new zProperties();

            permitValueMonthSnapshots.clear();

            zPropertyMonthSnapshots.setNameProperty("monthsnapshots");
            zPropertyMonthSnapshots.setLabelProperty("Month");
            zPropertyMonthSnapshots.setType("nofreeentry");
            zPropertyMonthSnapshots.setValue("");
            zPropertyMonthSnapshots.setPermitValue(cronMonth);
            zPropertyMonthSnapshots.setMultivalues(null);
            zSchedulerProperties.put("monthsnapshots", zPropertyMonthSnapshots);
        }

    }


    /**
     * Fills the cron fields of zSchedulerProperties from a frequency label such as "Every 3
     * Hours". An hourly frequency sets every field except the hour to *. Any other frequency keeps
     * the hour and minutes entries, and only the day-of-month, month and weekday fields follow the
     * frequency.
     */
    public void formatCronValue(String frequency, String DaySnapshot) {


        // Works only on the text of frequency: a null frequency throws NullPointerException, and a
        // label that matches no branch (e.g. "Every 10 Minutes") leaves every field unchanged.
        if (frequency.contains("Hours")) {
            zSchedulerProperties.get("minutesofsnapshots").setValue("*");
            zSchedulerProperties.get("hoursofsnapshots").setValue("*/" + frequency.replaceAll("Every", "").replaceAll("Hours", "").trim());
            zSchedulerProperties.get("dayofmonthsnapshots").setValue("*");
            zSchedulerProperties.get("monthsnapshots").setValue("*");
            zSchedulerProperties.get("dayofweeksnapshots").setValue("*");
        } else {


            // The hour and minutes of the schedule keep the values already chosen.

            if (frequency.contains("Days")) {
                zSchedulerProperties.get("dayofmonthsnapshots").setValue("*/" + frequency.replaceAll("Every", "").replaceAll("Days", "").trim());
                zSchedulerProperties.get("monthsnapshots").setValue("*");
                zSchedulerProperties.get("dayofweeksnapshots").setValue("*");
            } else if (frequency.contains("Months")) {
                zSchedulerProperties.get("dayofmonthsnapshots").setValue(zSchedulerProperties.get("dayofmonthsnapshots").getValue());
                zSchedulerProperties.get("monthsnapshots").setValue("*/" + frequency.replaceAll("Every", "").replaceAll("Months", "").trim());
                zSchedulerProperties.get("dayofweeksnapshots").setValue("*");
            } else if (frequency.contains("Hour")) {
                zSchedulerProperties.get("minutesofsnapshots").setValue("*");
                zSchedulerProperties.get("hoursofsnapshots").setValue("*/" + frequency.replaceAll("Every", "").replaceAll("Hour", "").trim());
                zSchedulerProperties.get("dayofmonthsnapshots").setValue("*");
                zSchedulerProperties.get("monthsnapshots").setValue("*");
                zSchedulerProperties.get("dayofweeksnapshots").setValue("*");
            } else if (frequency.contains("Day")) {
                zSchedulerProperties.get("dayofmonthsnapshots").setValue("*/" + frequency.replaceAll("Every", "").replaceAll("Day", "").trim());
                zSchedulerProperties.get("monthsnapshots").setValue("*");
                zSchedulerProperties.get("dayofweeksnapshots").setValue("*");
            } else if (frequency.contains("Month")) {
                zSchedulerProperties.get("dayofmonthsnapshots").setValue(zSchedulerProperties.get("dayofmonthsnapshots").getValue());
                zSchedulerProperties.get("monthsnapshots").setValue("*/" + frequency.replaceAll("Every", "").replaceAll("Month", "").trim());
                zSchedulerProperties.get("dayofweeksnapshots").setValue("*");
            }

        }

    }


    /**
     * Parses a weekday abbreviation with pattern "EEE" in the default locale and returns
     * Calendar's DAY_OF_WEEK, 1 for Sunday through 7 for Saturday; with an English locale "Mon"
     * gives 2. Unparseable text yields 0.
     */
    public static int getIntDayOfWeek(String dayOfWeek) {
        try {
            // A fresh formatter per call means no SimpleDateFormat, which is not thread-safe, is
            // shared between callers.
            DateFormat formatter = new SimpleDateFormat("EEE");
            Date date = formatter.parse(dayOfWeek);
            GregorianCalendar cal = new GregorianCalendar();
            // Only the weekday field is read back; the rest of the parsed date comes from the
            // formatter's defaults.
            cal.setTime(date);
            return cal.get(GregorianCalendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            // On a parse failure the exception is printed to standard output and control falls
            // through to return 0, a value no Calendar weekday uses.
            System.out.println("Exception :" + e);
        }
        return 0;
    }
}
