/*
 * Holds one stored place as fifteen values set once by the constructor and read through getters;
 * there are no setters. getdistance turns the place's "lat,lng" geocode and the current fix in
 * SplashScreen.location into a distance text in miles, and falls back to a single space when
 * either is unusable.
 */
package com.mellefen.explorestl;

import android.location.Location;

public class stored {
	private String title;
	private String description;
	private String address;
	private String citySZ;
	private String phone;
	private String tollfree;
	private String email;
	private String hours;
	private String admission;
	private String geocode;
	private String link;
	private String plink;
	private int id;
	private String image;
	private String handi;
	
	
	 /**
	  * The parameter order is not the field order: city comes before email, and email before
	  * phone, so callers must pass values in this exact order.
	  */
	 public stored(int id, String _title, String _description, String _address, String _city, String _email, String _phone, String _tollfree,
				String _hours, String _freeadmission, String link, String plink, String _geocode, String _image, String handi) {
			title = _title;
			description = _description;
			address = _address;
			citySZ = _city;
			phone = _phone;
			tollfree = _tollfree;
			email = _email;
			hours = _hours;
			admission = _freeadmission;
			geocode = _geocode;
			this.link = link;
			this.plink = plink;
			this.id = id;
			this.image = _image;
			this.handi = handi;
		}
	  
	 public int getid() {
			return id;
		}
	public String getDescription() {
		return description;
	}
	
	public String getTitle() {
	    return title;
	} 
	
	public String getAddress() {
	    return address;
	   } 
	 
	 public String getcity() {
	    return citySZ;
	   } 
	 
	 public String getphone() {
	    return phone;
	   } 
	 
	 public String gettoll() {
	    return tollfree;
	   } 
	 
	 public String getemail() {
	    return email;
	   } 
	 
	 public String gethours() {
	    return hours;
	   } 
	 
	 public String getfreeadmission() {
	    return admission;
	   } 
	 
	 public String getGeo() {
	 	return geocode;
	}
	 
	 public String getLink() {
		 	return link;
	}
	 
	 public String getPublicLink() {
	 	return plink;
	}
	 
	 /**
	  * The catch takes every exception, so a null SplashScreen.location, a geocode without a comma
	  * or a non-numeric part all return the one-space string.
	  */
	 public String getdistance() {
		 String s = " ";
		try{
			String[] tokens = geocode.split(",");
			Location location = SplashScreen.location;
			double lat1 = location.getLatitude();
			double lng1 = location.getLongitude();
			
			double lat2 = Double.parseDouble(tokens[0]);
			double lng2 = Double.parseDouble(tokens[1]);
		
			   // flat approximation: about 69.1 miles per degree, longitude scaled by cos(latitude)
			   double x = 69.1 * (lat1 - lat2);
			    
			   // Dividing by 57.3 turns degrees into radians for Math.cos. Example: the fix
			   // 38.63,-90.18 and the geocode "38.60,-90.20" give x = 2.073, y = 69.1 * 0.02 *
			   // cos(0.6736) ≈ 1.080, and dis ≈ 2.34.
			   double y = 69.1 * (lng1 - lng2) * Math.cos(lat2 / 57.3);
			   
			   double dis = Math.sqrt(x*x+y*y);
			   // The double is not rounded, so the text is like "2.3376...mi"; storedDisplay
			   // shortens it for display.
			   s = dis + "mi";
			}catch(Exception e){
			}
		 return s;
	}
	 
	 public String getImage() 
	 {
		 return image;
	 }
	 public String gethandi() 
	 {
		 return handi;
	 }
	 
	}
