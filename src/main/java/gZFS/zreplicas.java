package gZFS;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class zreplicas {
	public Hashtable<String, gZFS.zProperties> zProperties = new Hashtable<String, gZFS.zProperties>();
	/**
	 * Keyed by setting name; each entry's nameProperty is the same string as its key, and
	 * formatCronValue looks entries up by these keys.
	 */
	public Hashtable<String, gZFS.zProperties> zSchedulerProperties = new Hashtable<String, gZFS.zProperties>();
	/**
	 * Each cron table maps a token as it would appear in a cron field to the text shown for it,
	 * with "*" mapped to "All".
	 */
	private Hashtable<Object, Object> cronMinute = new Hashtable<Object, Object>();
	private Hashtable<Object, Object> cronHour = new Hashtable<Object, Object>();
	private Hashtable<Object, Object> cronMonth = new Hashtable<Object, Object>();
	private Hashtable<Object, Object> cronDayOfMonth = new Hashtable<Object, Object>();
	private Hashtable<Object, Object> cronDayOfWeek = new Hashtable<Object, Object>();
	
	/**
	 * Package-private, so instances are created only from within gZFS; every entry's value starts
	 * as an empty string.
	 */
	zreplicas() {
		int i;
	
		//cronMinute //Minutes
		String valueForHash=null;
		// Minute keys run "0" to "59". Keys are unpadded but values are
		// zero-padded, so "5" maps to "05".
		for(i=0;i<60;i++) {
			if(i<10)
				valueForHash= "0"+String.valueOf(i);
			else 
				valueForHash=String.valueOf(i);
			cronMinute.put(String.valueOf(i), valueForHash);
			if(i<2) 
				cronMinute.put("*", "All");
			else
				cronMinute.put("*/"+i, "Every "+valueForHash+" Minutes");
		}		
		//cronHour //Hours
		 valueForHash=null;
		for(i=0;i<24;i++) {
			if(i<10)
				valueForHash= "0"+String.valueOf(i);
			else
				valueForHash=String.valueOf(i);
			cronHour.put(String.valueOf(i), valueForHash);
			if(i<2)	
				cronHour.put("*", "All");	
			else
				cronHour.put("*/"+i, "Every "+valueForHash+" Hours");
					
		}	
		//cronMonth //Months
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
		//cronDayOfWeek //DayOfWeek
		
		cronDayOfWeek.put("0", "Sunday");
		cronDayOfWeek.put("1", "Monday");
		cronDayOfWeek.put("2", "Tuesday");
		cronDayOfWeek.put("3", "Wednesday");
		cronDayOfWeek.put("4", "Thursday");
		cronDayOfWeek.put("5", "Friday");
		cronDayOfWeek.put("6", "Saturday");	
		cronDayOfWeek.put("*", "All");	
		//cronDayOfMonth //DayOfMonth
		 valueForHash=null;
		for(i=1;i<31;i++) {
			if(i<10)
				valueForHash= "0"+String.valueOf(i);
			else
				valueForHash=String.valueOf(i);		
			cronDayOfMonth.put(String.valueOf(i), valueForHash);
			if(i==1)	
				cronDayOfMonth.put("*", "All");	
			else
				cronDayOfMonth.put("*/"+i, "Every "+valueForHash+" Days");				
		}					
		//Properties
		Hashtable<Object, Object> permitValueNameVolFS = new Hashtable<Object, Object>();
		// Each block below follows the same steps: create an entry, set its name, label and type,
		// give it an empty value, and store it under the same name it was given.
		zProperties zPropertyNameVolFS = new gZFS.zProperties();
		permitValueNameVolFS.clear();
		zPropertyNameVolFS.setNameProperty("name");
		zPropertyNameVolFS.setLabelProperty("Name Volume/FileSystem replicated");
		zPropertyNameVolFS.setType("noupdateable");
		zPropertyNameVolFS.setValue("");
		zPropertyNameVolFS.setPermitValue(null);
		zPropertyNameVolFS.setMultivalues(null);	
		zSchedulerProperties.put("name", zPropertyNameVolFS);		
		
		Hashtable<Object, Object> permitValueFileConf = new Hashtable<Object, Object>();
		zProperties zPropertyFileConf = new gZFS.zProperties();
		permitValueFileConf.clear();
		zPropertyFileConf.setNameProperty("fileconf");
		zPropertyFileConf.setLabelProperty("Configuration File");
		zPropertyFileConf.setType("noupdateable");
		zPropertyFileConf.setValue("");
		zPropertyFileConf.setPermitValue(null);
		zPropertyFileConf.setMultivalues(null);	
		zSchedulerProperties.put("fileconf", zPropertyFileConf);		
		
		Hashtable<Object, Object> permitValueNameReplica = new Hashtable<Object, Object>();
		zProperties zPropertyNameReplica = new gZFS.zProperties();
		permitValueNameReplica.clear();
		zPropertyNameReplica.setNameProperty("namereplica");
		zPropertyNameReplica.setLabelProperty("Replica Name");
		zPropertyNameReplica.setType("noupdateable");
		zPropertyNameReplica.setValue("");
		zPropertyNameReplica.setPermitValue(null);
		zPropertyNameReplica.setMultivalues(null);	
		zSchedulerProperties.put("namereplica", zPropertyNameReplica);
		
		
		Hashtable<Object, Object> permitValueNbReplicas = new Hashtable<Object, Object>();
		zProperties zPropertyNbReplicas = new gZFS.zProperties();
		permitValueNbReplicas.clear();
		zPropertyNbReplicas.setNameProperty("nbreplica");
		zPropertyNbReplicas.setLabelProperty("Number replicas to keep");
		// The only entry here typed "freeentry", with no table of permitted values.
		zPropertyNbReplicas.setType("freeentry");
		zPropertyNbReplicas.setValue("");
		zPropertyNbReplicas.setPermitValue(null);
		zPropertyNbReplicas.setMultivalues(null);
		zSchedulerProperties.put("nbreplica", zPropertyNbReplicas);
		
		
		Hashtable<Object, Object> permitValueLastSnapshotReplicated = new Hashtable<Object, Object>();
		zProperties zPropertyLastSnapshotReplicated = new gZFS.zProperties();
		permitValueLastSnapshotReplicated.clear();
		zPropertyLastSnapshotReplicated.setNameProperty("lastsnapshotreplicated");
		zPropertyLastSnapshotReplicated.setLabelProperty("Last Snapshot Replicated");
		zPropertyLastSnapshotReplicated.setType("noupdateable");
		zPropertyLastSnapshotReplicated.setValue("");
		zPropertyLastSnapshotReplicated.setPermitValue(null);
		zPropertyLastSnapshotReplicated.setMultivalues(null);
		zSchedulerProperties.put("lastsnapshotreplicated", zPropertyLastSnapshotReplicated);
		
		
		Hashtable<Object, Object> permitValueMinutesOfReplicas = new Hashtable<Object, Object>();
		zProperties zPropertyMinutesOfReplicas = new gZFS.zProperties();
		permitValueMinutesOfReplicas.clear();
		zPropertyMinutesOfReplicas.setNameProperty("minutesofreplicas");
		zPropertyMinutesOfReplicas.setLabelProperty("Minutes of replication [0-59]");
		zPropertyMinutesOfReplicas.setType("nofreeentry");
		zPropertyMinutesOfReplicas.setValue("");
		zPropertyMinutesOfReplicas.setPermitValue(cronMinute);
		zPropertyMinutesOfReplicas.setMultivalues(null);
		zSchedulerProperties.put("minutesofreplicas", zPropertyMinutesOfReplicas);
		
		
		
		Hashtable<Object, Object> permitValueReplicaServer = new Hashtable<Object, Object>();
		zProperties zPropertyReplicaServer = new gZFS.zProperties();
		permitValueReplicaServer.clear();
		zPropertyReplicaServer.setNameProperty("server");
		zPropertyReplicaServer.setLabelProperty("Server For Replication");
		// Typed "nofreeentry" like the cron entries, but it gets no permitted-value table here.
		zPropertyReplicaServer.setType("nofreeentry");
		zPropertyReplicaServer.setValue("");
		zPropertyReplicaServer.setPermitValue(null);
		zPropertyReplicaServer.setMultivalues(null);
		zSchedulerProperties.put("server", zPropertyReplicaServer);
		
		
		Hashtable<Object, Object> permitValueReplicaPool = new Hashtable<Object, Object>();
		zProperties zPropertyReplicaPool = new gZFS.zProperties();
		permitValueReplicaPool.clear();
		zPropertyReplicaPool.setNameProperty("replicapool");
		zPropertyReplicaPool.setLabelProperty("Pool For Replication");
		zPropertyReplicaPool.setType("nofreeentry");
		zPropertyReplicaPool.setValue("");
		zPropertyReplicaPool.setPermitValue(null);
		zPropertyReplicaPool.setMultivalues(null);
		zSchedulerProperties.put("replicapool", zPropertyReplicaPool);
		
		Hashtable<Object, Object> permitValueReplicasHours = new Hashtable<Object, Object>();
		zProperties zPropertyReplicasHours = new gZFS.zProperties();
		permitValueReplicasHours.clear();
		zPropertyReplicasHours.setNameProperty("hoursofreplicas");
		zPropertyReplicasHours.setLabelProperty("Hour of replication [0-23]");
		zPropertyReplicasHours.setType("nofreeentry");
		zPropertyReplicasHours.setValue("");
		zPropertyReplicasHours.setPermitValue(cronHour);
		zPropertyReplicasHours.setMultivalues(null);
		zSchedulerProperties.put("hoursofreplicas", zPropertyReplicasHours);
		
		
		Hashtable<Object, Object> permitValueDayOfWeekReplicas = new Hashtable<Object, Object>();
		zProperties zPropertyDayOfWeekReplicas = new gZFS.zProperties();
		permitValueDayOfWeekReplicas.clear();
		zPropertyDayOfWeekReplicas.setNameProperty("dayofweekreplicas");
		zPropertyDayOfWeekReplicas.setLabelProperty("Day of week of Replication [0-6] 0 for Sunday");
		zPropertyDayOfWeekReplicas.setType("nofreeentry");
		zPropertyDayOfWeekReplicas.setValue("");
		// Weekday tokens are "0" to "6" plus "*".
		zPropertyDayOfWeekReplicas.setPermitValue(cronDayOfWeek);
		zPropertyDayOfWeekReplicas.setMultivalues(null);
		zSchedulerProperties.put("dayofweekreplicas", zPropertyDayOfWeekReplicas);
		
		Hashtable<Object, Object> permitValueDayOfMonthReplicas = new Hashtable<Object, Object>();
		zProperties zPropertyDayOfMonthReplicas = new gZFS.zProperties();
		permitValueDayOfMonthReplicas.clear();
		zPropertyDayOfMonthReplicas.setNameProperty("dayofmonthreplicas");
		zPropertyDayOfMonthReplicas.setLabelProperty("Day of Month of Snapshots [1-30]");
		zPropertyDayOfMonthReplicas.setType("nofreeentry");
		zPropertyDayOfMonthReplicas.setValue("");
		zPropertyDayOfMonthReplicas.setPermitValue(cronDayOfMonth);
		zPropertyDayOfMonthReplicas.setMultivalues(null);
		zSchedulerProperties.put("dayofmonthreplicas", zPropertyDayOfMonthReplicas);
		
		Hashtable<Object, Object> permitValueMonthReplicas = new Hashtable<Object, Object>();
		zProperties zPropertyMonthReplicas = new gZFS.zProperties();
		permitValueMonthReplicas.clear();
		zPropertyMonthReplicas.setNameProperty("monthreplicas");
		zPropertyMonthReplicas.setLabelProperty("Month");
		zPropertyMonthReplicas.setType("nofreeentry");
		zPropertyMonthReplicas.setValue("");
		// Month tokens are "01" to "12" plus "*".
		zPropertyMonthReplicas.setPermitValue(cronMonth);
		zPropertyMonthReplicas.setMultivalues(null);
		zSchedulerProperties.put("monthreplicas", zPropertyMonthReplicas);
		
	
		
		
		
	}
	
	public void formatCronValue(String frequency, String DaySnapshot) {
		
		if(frequency.contains("Hours")) {
			zSchedulerProperties.get("minutesofreplicas").setValue("*");
			zSchedulerProperties.get("hoursofreplicas").setValue("*/"+frequency.replaceAll("Every", "").replaceAll("Hours", "").trim());				
			zSchedulerProperties.get("dayofmonthreplicas").setValue("*");
			zSchedulerProperties.get("monthreplicas").setValue("*");
			zSchedulerProperties.get("dayofweekreplicas").setValue("*");				
		}else {
			// The hour and minutes of the schedule keep the values already chosen.
			if(frequency.contains("Days")) {			
			zSchedulerProperties.get("dayofmonthreplicas").setValue("*/"+frequency.replaceAll("Every", "").replaceAll("Days", "").trim());			
			zSchedulerProperties.get("monthreplicas").setValue("*");
			zSchedulerProperties.get("dayofweekreplicas").setValue("*");
			}else if(frequency.contains("Months")) {				
			zSchedulerProperties.get("dayofmonthreplicas").setValue(zSchedulerProperties.get("dayofmonthreplicas").getValue());
			zSchedulerProperties.get("monthreplicas").setValue("*/"+frequency.replaceAll("Every", "").replaceAll("Months", "").trim());			
			zSchedulerProperties.get("dayofweekreplicas").setValue("*");								
			}else if(frequency.contains("Hour")) {	
			zSchedulerProperties.get("minutesofreplicas").setValue("*");
			zSchedulerProperties.get("hoursofreplicas").setValue("*/"+frequency.replaceAll("Every", "").replaceAll("Hour", "").trim());
			zSchedulerProperties.get("dayofmonthreplicas").setValue("*");
			zSchedulerProperties.get("monthreplicas").setValue("*");
			zSchedulerProperties.get("dayofweekreplicas").setValue("*");				
			}else if(frequency.contains("Day")) {			
			zSchedulerProperties.get("dayofmonthreplicas").setValue("*/"+frequency.replaceAll("Every", "").replaceAll("Day", "").trim());
			zSchedulerProperties.get("monthreplicas").setValue("*");
			zSchedulerProperties.get("dayofweekreplicas").setValue("*");			
			}else if(frequency.contains("Month")) {				
			zSchedulerProperties.get("dayofmonthreplicas").setValue(zSchedulerProperties.get("dayofmonthreplicas").getValue());
			zSchedulerProperties.get("monthreplicas").setValue("*/"+frequency.replaceAll("Every", "").replaceAll("Month", "").trim());			
			zSchedulerProperties.get("dayofweekreplicas").setValue("*");	
			}
		}
	}
	
	/**
	 * Parses a short day name with the "EEE" pattern in the default locale, so names must match
	 * that locale's abbreviations. It returns Calendar DAY_OF_WEEK for the parsed date, 1 for
	 * Sunday through 7 for Saturday.
	 */
	public static int getIntDayOfWeek(String dayOfWeek) {
		 try
	        {
	            DateFormat formatter = new SimpleDateFormat("EEE"); 
	            Date date = formatter.parse(dayOfWeek);
	            GregorianCalendar g = new GregorianCalendar();
	            g.setTime(date);
	            return g.get(GregorianCalendar.DAY_OF_WEEK);
	        }
	        catch(ParseException e)
	        {
	            System.out.println("Exception :"+e);
	            // 0 lies outside the 1-to-7 range of real results, so callers can tell a failed
	            // parse apart.
	            return 0;
	        }
	}
}
