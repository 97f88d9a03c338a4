/*
 * Downloads an XML feed over HTTP, turns each "member" element into an RssItem holding one venue's
 * text fields, and exposes those fields through getters. getRssItems is the entry point. It parses
 * the document, reads each known child tag, and passes the values to the full constructor. A
 * missing value falls back to the empty string. Most getters return stored text directly, while
 * gettoll, getfreeadmission and getHandi convert the stored value on every call. getRssItems logs
 * failures instead of throwing them, so callers get an empty list rather than an exception.
 */
package com.mellefen.explorestl;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RssItem {
	  private String title;
	  private String description;
	  private String address;
	  private String address2;
	  /**
	   * Holds city, state and zip already joined by the full constructor; no separate city field
	   * is kept.
	   */
	  private String citySZ;
	  private String phone;
	  private String tollfree;
	  private String email;
	  private String hours;
	  /**
	   * Raw feed text; getfreeadmission turns it into Yes or No.
	   */
	  private String admission;
	  private String geocode;
	  private String distance;
	  private String link;
	  private String plink;
	  private String image;
	  private String handi;


  /**
   * Sets only title and description, and every other field stays null. The getters that transform
   * their field (gettoll, getfreeadmission, getHandi) therefore need an item built by the full
   * constructor.
   */
  public RssItem(String title, String description, Date postDate, String link) {
	    this.title = title;
	    this.description = description;
  }

	  public RssItem (String _title, String _description, String _address, 
			  String _address2, String _city, String _state,
			  String _zip, String _phone, String _tollfree, 
			  String _email, String _hours,
			  String _freeadmission, String _geocode, String _distance,
			  String link, String plink,
			  String _image, String _handi) {
		  title = _title;
		  description = _description;
		  address = _address;
		  address2 = _address2;
		  // For example, "Springfield", "MO" and "65801" become "Springfield, MO 65801". Empty
		  // parts still leave the comma and spaces in place.
		  citySZ = _city + ", " + _state + " " + _zip;
		  phone = _phone;
		  tollfree = _tollfree;
		  email = _email;
		  hours = _hours;
		  admission = _freeadmission;
		  geocode = _geocode;
		  distance = _distance;
		  this.link = link;
		  this.plink = plink;
		  image = _image;
		  handi = _handi;
	  }
  
  /**
   * The returned list is never null. It is empty when the response is not HTTP 200 or when
   * connecting or parsing throws, and otherwise holds one item per member element in document
   * order.
   */
  public static ArrayList<RssItem> getRssItems(String feedUrl){
    
    ArrayList<RssItem> rssItems = new ArrayList<RssItem>();
    try {
      URL url = new URL(feedUrl);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      // Only a 200 response is read; any other status goes to the log branch below and yields an
      // empty list.
      if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){
        InputStream in = conn.getInputStream();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Do not expand entity references from the remote document
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();      
        Document doc = db.parse(in);
        in.close();
        Element docEle = doc.getDocumentElement();
        // getElementsByTagName matches at any depth, so members nested inside other elements are
        // collected too.
        NodeList items = docEle.getElementsByTagName("member");
        String _title;
        String _description;
        String _address;
        String _address2;
        String _city;
        String _state;
        String _zip;
        String _phone;
        String _tollfree;
        String _email;
        String _hours;
        String _freeadmission;
        String _geocode;
        String _distance;
        String _link;
        String _plink;
        String _image;
        String _handi;
        if (items.getLength() > 0) {
          for (int i = 0; i < items.getLength(); i++) {

            Element item = (Element) items.item(i);
          	// Each lookup takes the first matching descendant in document order. A missing tag
          	// gives null, which the try blocks below turn into the empty string.
          	Element _titleE = (Element) item.getElementsByTagName("member_name").item(0);
          	Element _descriptionE = (Element) item.getElementsByTagName("member_description").item(0);
        	Element _addressE = (Element) item.getElementsByTagName("member_address").item(0);
          	Element _address2E = (Element) item.getElementsByTagName("member_address2").item(0);
          	Element _cityE = (Element) item.getElementsByTagName("member_city").item(0);
            Element _stateE = (Element) item.getElementsByTagName("member_state").item(0);
            Element _zipE = (Element) item.getElementsByTagName("member_zip").item(0);
            Element _phoneE = (Element) item.getElementsByTagName("member_phone").item(0);
            Element _tollfreeE = (Element) item.getElementsByTagName("member_toll_free_phone").item(0);
            Element _emailE = (Element) item.getElementsByTagName("member_public_email").item(0);
            Element _hoursE = (Element) item.getElementsByTagName("member_hours").item(0);
            Element _freeadmissionE = (Element) item.getElementsByTagName("member_free_admission").item(0);
            Element _geocodeE = (Element) item.getElementsByTagName("member_geocode").item(0);
            Element _distanceE = (Element) item.getElementsByTagName("member_distance_to_current_location").item(0);
            Element _linkE = (Element) item.getElementsByTagName("member_actual_link").item(0);
            Element _plinkE = (Element) item.getElementsByTagName("member_display_link").item(0);
            Element _imageE = (Element) item.getElementsByTagName("member_image").item(0);
            Element _handiE = (Element) item.getElementsByTagName("member_handicap_accessible").item(0);
            // Every value is reset on each pass, either here or in its catch. That way a member
            // lacking a tag never inherits the previous member's value.
            _title = "";
            _description = "";
            _address = "";
            try{
            	// Reads only the first child node. An element with no children throws and keeps
            	// the default. A first child that is not text, such as an entity reference left
            	// unexpanded by the setting above, yields null rather than text.
            	_title = _titleE.getFirstChild().getNodeValue();
            }catch (Exception ex) {
            	Log.d("rss", "1");
            }
            try{
            	_description = _descriptionE.getFirstChild().getNodeValue();
            }catch (Exception ex) {
            	Log.d("rss", "1");
            }
            try{
            	_address = _addressE.getFirstChild().getNodeValue();
            }catch (Exception ex) {
            	Log.d("rss", "1");
            }
            try{
            	_address2 = _address2E.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	_address2 = "";
            }
            try{
            	_link = _linkE.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	_link = "";
            }
            try{
            	_plink = _plinkE.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	_plink = "";
            }
            _city = "";
            _state = "";
            _zip = "";
            try{
            	_city = _cityE.getFirstChild().getNodeValue();
            }catch (Exception ex) {
            	Log.d("rss", "2");
            }
            try{
            	_state = _stateE.getFirstChild().getNodeValue();
            }catch (Exception ex) {
            	Log.d("rss", "2");
            }
            try{
            	_zip = _zipE.getFirstChild().getNodeValue();
            }catch (Exception ex) {
            	Log.d("rss", "2");
            }
            try{
            	_phone = _phoneE.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	_phone = "";
            }
            try{
            	_tollfree = _tollfreeE.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	_tollfree = "";
            }
            try{
            	_email = _emailE.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	_email = "";
            }
            try{
            	_handi = _handiE.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	_handi = "";
            }
            try{
            	_hours = _hoursE.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	_hours = "";
            }
            _freeadmission = "";
            _geocode = "";
            _distance = "";
            _image = "";   
            try{
            _freeadmission = _freeadmissionE.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	Log.d("rss", "3");
            }
            try{
            _geocode = _geocodeE.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	Log.d("rss", "3");
            }
            try{
            _distance = _distanceE.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	Log.d("rss", "3");
            }
            try{
            _image = _imageE.getFirstChild().getNodeValue();
            }catch(Exception ex) {
            	Log.d("rss", "3");
            }
            // All arguments are strings, so their order must match the constructor's parameter
            // order; a swap would still compile.
            RssItem rssItem = new RssItem(_title, _description, _address, _address2, _city, _state, _zip, _phone, _tollfree, _email, _hours, _freeadmission, _geocode,_distance, _link, _plink,_image,_handi);
            	rssItems.add(rssItem);
          }
        }
        
      }else{
    	  Log.d("net", "error" + feedUrl);
      }   
    } catch (Exception ex) {
    	// URL, network and parse errors all land here, and the method still returns the list.
    	Log.e("errorRSS", ex.toString()+feedUrl);
    }
    
    return rssItems;    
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
public String getAddress2() {
    return address2;
}
/**
 * Returns the combined city, state and zip line, not the city alone.
 */
public String getcity() {
	return citySZ;
}
public String getphone() {
	return phone;
}
/**
 * Converts the toll-free number to digits using the phone keypad letter groups. Digits, hyphens
 * and parentheses are kept, and everything else is dropped. For example, "1-800-FLOWERS" becomes
 * "1-800-3569377" (F→3, L→5, O→6, W→9, E→3, R→7, S→7).
 */
public String gettoll() {
	// Lowercasing first lets one lowercase label per letter cover both cases.
	String newquery = tollfree.toLowerCase();
	int queryLength = tollfree.length();
	String translatedQuery = "";
	char character;
	for(int i = 0; i < queryLength; i++) { 
		character = newquery.charAt(i);
	switch(character) {
		case 'a':
		case 'b':
		case 'c':
			translatedQuery += "2";
			break;
		case 'd':
		case 'e':
		case 'f':
			translatedQuery += "3";
			break;
		case 'g':
		case 'h':
		case 'i':
			translatedQuery += "4";
			break;
		case 'j':
		case 'k':
		case 'l':
			translatedQuery += "5";
			break;
		case 'm':
		case 'n':
		case 'o':
			translatedQuery += "6";
			break;
		case 'p':
		case 'q':
		case 'r':
		case 's':
			translatedQuery += "7";
			break;
		case 't':
		case 'u':
		case 'v':
			translatedQuery += "8";
			break;
		case 'w':
		case 'x':
		case 'y':
		case 'z':
			translatedQuery += "9";
			break;
	case '-':
			translatedQuery += "-";
			break;
	case '(':
			translatedQuery += "(";
			break;
	case ')':
			translatedQuery += ")";
			break;
	case '0':
			translatedQuery += "0";
			break;
	case '1':
			translatedQuery += "1";
			break;
	case '2':
			translatedQuery += "2";
			break;
	case '3':
			translatedQuery += "3";
			break;
	case '4':
			translatedQuery += "4";
			break;
	case '5':
			translatedQuery += "5";
			break;
	case '6':
			translatedQuery += "6";
			break;
	case '7':
			translatedQuery += "7";
			break;
	case '8':
			translatedQuery += "8";
			break;
	case '9':
			translatedQuery += "9";
			break;
			// Spaces, dots, plus signs and any other characters are removed, so "(800) 555 0100"
			// becomes "(800)5550100".
			default:
				break;
		}
}
	return translatedQuery;
}
public String getemail() {
	return email;
}
public String gethours() {
	return hours;
}
public String getfreeadmission() {
	// Only the exact text "0" gives "Yes". Empty text, which the parser stores for a missing tag,
	// and any other value give "No".
	if(admission.equals("0")) {
		return "Yes";
	}else {
	return "No"; 
	}
}
public String getGeo(){
	return geocode;
}
public String getdistance(){
	return distance;
}
public String getLink() {
	return link;
}
public String getPublicLink() {
	return plink;
}
public String getImage() {
	return image;
}
public String getHandi() {
	String handi = this.handi; // the field keeps the feed's code, so each call gives the same answer
	// a member without the tag has no code, and keeps the empty text
	switch("".equals(handi) ? 0 : Integer.parseInt(handi)) {
	// A code of 49 gives "yes", 48 gives "no" and 50 gives "limited". Any other number falls
	// through, and the original text is returned unchanged. Non-empty text that is not an integer
	// makes Integer.parseInt throw NumberFormatException.
	case 49:
		handi = "yes";
		break;
	case 48:
		handi = "no";
		break;
	case 50:
		handi = "limited";
		break;
	}
	return handi;
}
}
