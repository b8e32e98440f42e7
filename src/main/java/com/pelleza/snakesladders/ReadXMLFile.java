/*
 * Loads an XML asset once and answers numeric lookups keyed by an integer code from its chardata
 * elements. The constructor parses the file with a non-validating, non-namespace-aware DOM parser
 * and keeps every chardata element found under the root. Each accessor then scans that list from
 * the start, comparing the integer in an element's first attribute with the requested code, and
 * parses one attribute at a fixed position as a float.
 */
package com.pelleza.snakesladders;

import android.content.Context;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ReadXMLFile {

	/**
	 * Every chardata element in document order; lookups scan it linearly on each call.
	 */
	private NodeList nodelist;

	public ReadXMLFile(Context context, String file) {

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(false);
			dbf.setValidating(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The file name is resolved against the app's assets, not the file system.
			Document doc = db.parse(new InputSource(context.getAssets().open(file)));
			Element root = doc.getDocumentElement();
			nodelist = root.getElementsByTagName("chardata");

		} catch (Exception e) {}
	}

	// Each lookup finds the chardata entry whose first attribute equals asc
	// and returns the attribute at a fixed position, or 0 when there is none.
	public float wid(int asc){
		int i = 0;
		int icount = nodelist.getLength();
		
		// Attributes are taken by position in the DOM attribute map, not by name; e.g. with
		// entries keyed 32 then 65, asc 65 matches at i = 1, and a code absent from all entries
		// ends the scan with 0.
		while(asc!=Integer.valueOf(nodelist.item(i).getAttributes().item(0).getTextContent())) {
			if (++i>=icount) return 0;			
		}		
		
		return Float.valueOf(nodelist.item(i).getAttributes().item(6).getTextContent());

	}

	public float x1(int asc) {

		int i = 0;
		int icount = nodelist.getLength();
		
		while(asc!=Integer.valueOf(nodelist.item(i).getAttributes().item(0).getTextContent())) {
			if (++i>=icount) return 0;
		}		

		return Float.valueOf(nodelist.item(i).getAttributes().item(8).getTextContent());
	}
	
	public float y1(int asc) {

		int i = 0;
		int icount = nodelist.getLength();
		
		while(asc!=Integer.valueOf(nodelist.item(i).getAttributes().item(0).getTextContent())) {
			if (++i>=icount) return 0;
		}		
		
		return Float.valueOf(nodelist.item(i).getAttributes().item(9).getTextContent());
	}

	public float x2(int asc) {

		int i = 0;
		int icount = nodelist.getLength();
		
		while(asc!=Integer.valueOf(nodelist.item(i).getAttributes().item(0).getTextContent())) {
			if (++i>=icount) return 0;
		}		

		return Float.valueOf(nodelist.item(i).getAttributes().item(10).getTextContent());
	}
	
	public float y2(int asc) {

		int i = 0;
		int icount = nodelist.getLength();
		
		while(asc!=Integer.valueOf(nodelist.item(i).getAttributes().item(0).getTextContent())) {
			if (++i>=icount) return 0;
		}		

		return Float.valueOf(nodelist.item(i).getAttributes().item(11).getTextContent());
	}
}
