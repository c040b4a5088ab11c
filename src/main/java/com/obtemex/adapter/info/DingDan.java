/*
 * Plain data holder for one order. The map adapter reads status, order_id, client_car_pn and
 * finishTime, and writes haveTime.
 */
package com.obtemex.adapter.info;

public class DingDan{

	public int status = 0;
	/**
	 * 订单编号
	 */
	 public String order_sn_out;
	/**
	 * 备注
	 */
	 public String extra_note;
	/**
	 * 订单编号
	 */
	 public int order_id ;
	 /**
	  * -10000 lies outside every valid latitude and longitude, so these defaults can never be
	  * mistaken for real coordinates.
	  */
	 public double latitude = -10000;
	 public double longitude = -10000;
	/**
	 * 目的地
	 */
	 public String destination;
	/**
	 * 客户姓名
	 */
	 public String name;
	/**
	 * 客户电话
	 */
	 public String client_phone;
	/**
	 * 车牌号
	 */
	 public String client_car_pn;

	 public String order_note;

	 public String info;
	/**
	 * 来的订单提示信息，超时时间
	 */
	  public long finishTime;
	  /**
	   * Remaining countdown time, or -1 when the adapter runs no countdown for this order.
	   */
	  public long haveTime=0;
	/**
	 * 是否打开
	 */
	  public boolean isOpen = false;

	public boolean isNakeSure = false;
	
	public int server_code=0;

}
