package com.mellefen.explorestl;

/**
 * One menu entry: a label, an xml string and the drawable resource id that menuAdapter shows as
 * the icon.
 */
public class options {
	private String name;
	private String xml;
	private int image;
	
	
	public options(String name, String xml, int image) {
		super();
		this.name = name;
		this.xml = xml;
		this.image = image;
		
	}
	/**
	 * @return the name
	 */
	public String getName() {
	return name;
	}
	/**
	* @param name
	* the name to set
	*/
	public void setName(String name) {
	this.name = name;
	}
	
	/**
	 * @return the xml
	 */
	public String getxml() {
		return xml;
	}
	/**
	 * @param xml the xml to set
	 */
	public void setxml(String xml) {
		this.xml = xml;
	}
	/**
	 * @return the image
	 */
	public int getImage() {
		return image;
	}
	/**
	* @param image
	* the image to set
	*/
	public void setImage(int image) {
	this.image = image;
	}
	
}
