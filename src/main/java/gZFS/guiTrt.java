/*
 * Turns ZFS size strings into chart figures and builds 3D pie charts with JFreeChart.
 * formatChartValue parses a total, a data usage and a snapshot usage, each a number ending in a
 * unit letter. It stores sizes in the total's unit and usages as percentages in fields that the
 * getters read back. createDataset orders a label-to-value table into a pie dataset and
 * createChart draws it, while the other helpers compute a percentage or a difference without
 * touching the fields.
 */
package gZFS;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.util.Rotation;

public class guiTrt {

	/**
	 * zfsSize and zfsFree are amounts in Unit; the other three floats are percentages of zfsSize.
	 */
	private  float zfsSize = 0;
	private float zfsUsedByData = 0;
	private  float zfsUsedBySnapshots = 0;
	private  float zfsFree = 0;
	private  float zfsFreePourcent = 0;
	private  String Unit = "";

	/**
	 * Format the value given by zfs CLI
	 * @param totalSize
	 * @param usedByData
	 * @param usedBySnapshots
	 */
	public void formatChartValue(String totalSize , String usedByData, String usedBySnapshots)
	{
		// Resetting first means an empty input string leaves zeros and an empty unit, not the
		// previous call's results.
		this.setUnit("");
		this.setZfsSize(0);
		this.setZfsUsedByData(0);
		this.setZfsUsedBySnapshots(0);
		this.setZfsFree(0);
		this.setZfsFreePourcent(0);
		if ((!(totalSize.equalsIgnoreCase("")))&&(!(totalSize.equalsIgnoreCase(null)))&&
				(!(usedByData.equalsIgnoreCase("")))&&(!(usedByData.equalsIgnoreCase(null)))&&
				(!(usedBySnapshots.equalsIgnoreCase("")))&&(!(usedBySnapshots.equalsIgnoreCase(null))))
		{
			// Decimal commas become dots so Float.valueOf parses "1,5T" as 1.5.
			totalSize = totalSize.replace(",", ".");
			usedByData = usedByData.replace(",", ".");
			usedBySnapshots = usedBySnapshots.replace(",", ".");


			// contains finds the unit letter and substring drops the last character, so each value
			// must end in exactly one letter. Used values in G are divided by 1024 and in M by
			// 1048576 to express them in T. A used value with none of these letters subtracts
			// nothing and keeps its percentage at zero.
			if (totalSize.contains("T"))
			{
				this.setUnit("T");
				this.setZfsSize(Float.valueOf(totalSize.substring(0, totalSize.length() - 1)));
				this.setZfsFree(this.getZfsSize());
				if (usedByData.contains("T"))
				{
					// Example: total "2T" and data "512G" give zfsFree = 2 - 0.5 = 1.5 and
					// zfsUsedByData = 0.5 * 100 / 2 = 25.
					this.setZfsFree(this.getZfsFree()-Float.valueOf(usedByData.substring(0, usedByData.length() - 1)));
					this.setZfsUsedByData((Float.valueOf(usedByData.substring(0, usedByData.length() - 1))*100)/this.getZfsSize());
				}
				else if (usedByData.contains("G"))
				{
					this.setZfsFree(this.getZfsFree()-Float.valueOf(usedByData.substring(0, usedByData.length() - 1))/1024);
					this.setZfsUsedByData(((((Float.valueOf(usedByData.substring(0, usedByData.length() - 1))/1024)*100)/this.getZfsSize())));
				}
				else if (usedByData.contains("M"))
				{
					this.setZfsFree(this.getZfsFree()-Float.valueOf(usedByData.substring(0, usedByData.length() - 1))/1048576);
					this.setZfsUsedByData(((((Float.valueOf(usedByData.substring(0, usedByData.length() - 1))/1048576)*100)/this.getZfsSize())));
				}
				if (usedBySnapshots.contains("T"))
				{
					this.setZfsFree(this.getZfsFree()-Float.valueOf(usedBySnapshots.substring(0, usedBySnapshots.length() - 1)));
					this.setZfsUsedBySnapshots((Float.valueOf(usedBySnapshots.substring(0, usedBySnapshots.length() - 1))*100)/this.getZfsSize());
				}
				else if (usedBySnapshots.contains("G"))
				{
					this.setZfsFree(this.getZfsFree()-Float.valueOf(usedBySnapshots.substring(0, usedBySnapshots.length() - 1))/1024);
					this.setZfsUsedBySnapshots(((Float.valueOf(usedBySnapshots.substring(0, usedBySnapshots.length() - 1))/1024)*100)/this.getZfsSize());
				}
				else if (usedBySnapshots.contains("M"))
				{
					this.setZfsFree(this.getZfsFree()-Float.valueOf(usedBySnapshots.substring(0, usedBySnapshots.length() - 1))/1048576);
					this.setZfsUsedBySnapshots(((Float.valueOf(usedBySnapshots.substring(0, usedBySnapshots.length() - 1))/1048576)*100)/this.getZfsSize());
				}
			}
			// A separate if rather than else if; here only used values in G or M count, with M
			// divided by 1024. A total in any other unit leaves zfsSize at zero and Unit empty.
			if (totalSize.contains("G"))
			{
				this.setUnit("G");
				this.setZfsSize(Float.valueOf(totalSize.substring(0, totalSize.length() - 1)));
				this.setZfsFree(this.getZfsSize());
				if (usedByData.contains("G"))
				{
					this.setZfsFree(this.getZfsFree()-Float.valueOf(usedByData.substring(0, usedByData.length() - 1)));
					this.setZfsUsedByData((Float.valueOf(usedByData.substring(0, usedByData.length() - 1))*100)/this.getZfsSize());
				}
				else if (usedByData.contains("M"))
				{
					this.setZfsFree(this.getZfsFree()-Float.valueOf(usedByData.substring(0, usedByData.length() - 1))/1024);
					this.setZfsUsedByData(((((Float.valueOf(usedByData.substring(0, usedByData.length() - 1))/1024)*100)/this.getZfsSize())));
				}
				// Snapshot space lowers zfsFree as well as data space.
				if (usedBySnapshots.contains("G"))
				{
					this.setZfsFree(this.getZfsFree()-Float.valueOf(usedBySnapshots.substring(0, usedBySnapshots.length() - 1)));
					this.setZfsUsedBySnapshots((Float.valueOf(usedBySnapshots.substring(0, usedBySnapshots.length() - 1))*100)/this.getZfsSize());
				}
				else if (usedBySnapshots.contains("M"))
				{
					this.setZfsFree(this.getZfsFree()-Float.valueOf(usedBySnapshots.substring(0, usedBySnapshots.length() - 1))/1024);

					this.setZfsUsedBySnapshots(((Float.valueOf(usedBySnapshots.substring(0, usedBySnapshots.length() - 1))/1024)*100)/this.getZfsSize());
				}
			}
			// Computed even when no unit matched: 25 and 10 percent used give 65, and no match
			// gives 100.
			this.setZfsFreePourcent(100 - this.getZfsUsedByData() - this.getZfsUsedBySnapshots());
			System.out.println("zfsUsedByData :"+this.getZfsUsedByData()+" "+
					"zfsUsedBySnapshots : "+this.getZfsUsedBySnapshots()+" zfsFree : "+this.getZfsFree());
		}
	}

	/**
	 * convert value in pourcent
	 * @param val2convert
	 * @return
	 */
	public float formatChartDataInPourcent(String val2convert , String totalSize)
	{

		if (!(val2convert.equalsIgnoreCase(""))&&!(val2convert.equalsIgnoreCase(null))&&
				!(totalSize.equalsIgnoreCase(""))&&!(totalSize.equalsIgnoreCase(null)))
		{
			// Only val2convert loses a trailing unit letter; totalSize is parsed whole, so "50G"
			// over "200" gives 25. Non-numeric text makes Float.valueOf throw
			// NumberFormatException.
			return (Float.valueOf(val2convert.substring(0, val2convert.length() - 1))*100)/Float.valueOf(totalSize);
		}
		else
		{
			return 0;
		}
	}

	/**
	 * convert value in pourcent
	 * @param val2convert
	 * @return
	 */
	public float dataInPourcent(float val2convert , float totalSize)
	{
		// Float division: a zero totalSize gives an infinite result, or NaN when val2convert is
		// also zero, rather than an exception.
		return (val2convert*100)/totalSize;
	}

	/**
	 * calculate the free space
	 * @param usedSize
	 * @param totalSize
	 * @return
	 */
	public float calculFree(float usedSize , float totalSize)
	{
		return (totalSize-usedSize);
	}
	
	public PieDataset createDataset(Hashtable<String,Float> chartData) 
	{
		DefaultPieDataset result = new DefaultPieDataset();
		// Sorting the keys in reverse string order fixes the slice order whatever the Hashtable's
		// iteration order, because DefaultPieDataset keeps insertion order: Used, Snapshots and
		// Free are added in that order.
		String[] keystitle=chartData.keySet().toArray(new String[0]);
		Arrays.sort ( keystitle, Collections.reverseOrder());
	    for (final String keytitle : keystitle) {
	    	result.setValue(keytitle, chartData.get(keytitle));
	    }
	    return result;
	}
	/**
	 * 
	 * @param dataset
	 * @param title
	 * @return
	 */
	public JFreeChart createChart(PieDataset dataset, String title) {
		// The flags request a legend and tooltips but no URLs.
		JFreeChart chart = ChartFactory.createPieChart3D(
				title,  // chart title
				dataset,             // data
				true,               // include legend
				true,
				false
		);

		PiePlot3D plot = (PiePlot3D) chart.getPlot();
		// Slices start at 290 degrees and run clockwise; the null label generator removes slice
		// labels, leaving the names to the legend.
		plot.setStartAngle(290);
		plot.setDirection(Rotation.CLOCKWISE);
		plot.setLabelGenerator(null);
		return chart;

	}

	public float getZfsSize() {
		return zfsSize;
	}

	public void setZfsSize(float zfsSize) {
		this.zfsSize = zfsSize;
	}

	public float getZfsUsedByData() {
		return zfsUsedByData;
	}

	public void setZfsUsedByData(float zfsUsedByData) {
		this.zfsUsedByData = zfsUsedByData;
	}

	public float getZfsUsedBySnapshots() {
		return zfsUsedBySnapshots;
	}

	public void setZfsUsedBySnapshots(float zfsUsedBySnapshots) {
		this.zfsUsedBySnapshots = zfsUsedBySnapshots;
	}

	public float getZfsFree() {
		return zfsFree;
	}

	public void setZfsFree(float zfsFree) {
		this.zfsFree = zfsFree;
	}

	public float getZfsFreePourcent() {
		return zfsFreePourcent;
	}

	public void setZfsFreePourcent(float zfsFreePourcent) {
		this.zfsFreePourcent = zfsFreePourcent;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}


}
