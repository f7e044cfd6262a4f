package com.micromuse.ip.ismserver;

import java.io.File;
import java.util.ArrayList;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads and writes the XML files of the server.
 */
public class UtilityXML
{
	/**
	 * Returns the child elements of an element, in order.
	 */
	public static Element[] GetAllSubElements(Element parent)
	{
		return GetAllSubElements(parent, null);
	}

	/**
	 * Returns the child elements with the given tag name, in order (all of them for a null name).
	 */
	public static Element[] GetAllSubElements(Element parent, String tagName)
	{
		ArrayList result = new ArrayList();

		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && (tagName == null || n.getNodeName().equals(tagName)))
			{
				result.add(n);
			}
		}

		return (Element[]) result.toArray(new Element[result.size()]);
	}

	/**
	 * Returns the value of the attribute, or "" when the element has none.
	 */
	public static String GetAttributeValue(Element element, String name)
	{
		return element.getAttribute(name);
	}

	/**
	 * Returns the first element below the given one with the tag name, or null.
	 */
	public static Element GetElementByTagName(Element parent, String tagName)
	{
		return (Element) parent.getElementsByTagName(tagName).item(0);
	}

	/**
	 * Parses an XML file, checked against the schema at xsdPath when that file exists. Returns null,
	 * with the reason as current message, when the file cannot be read or is not valid.
	 */
	public static Document parseXMLDocument(File file, String xsdPath)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			File xsd = (xsdPath == null) ? null : new File(xsdPath);

			if (xsd != null && xsd.isFile())
			{
				factory.setNamespaceAware(true);
				factory.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd));
			}

			DocumentBuilder builder = factory.newDocumentBuilder();
			// a problem is thrown and reported by the caller, not printed by the parser
			builder.setErrorHandler(new DefaultHandler()
			{
				public void error(SAXParseException e) throws SAXParseException
				{
					throw e;
				}
			});

			Document doc = builder.parse(file);
			removeBlankText(doc.getDocumentElement());
			return doc;
		}
		catch (Exception e)
		{
			UtilityErrorlog.setCurrentMessage("XML file " + file.getPath() + " could not be parsed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Writes a document to a file, indented. Returns true on success.
	 */
	static boolean WriteXMLDocument(Document doc, File file)
	{
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(doc), new StreamResult(file));
			return true;
		}
		catch (Exception e)
		{
			UtilityErrorlog.setCurrentMessage("XML file " + file.getPath() + " could not be written: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Drops the layout text between elements, so that a document read and written again keeps its
	 * indentation. Values are kept in attributes, so no value is lost.
	 */
	private static void removeBlankText(Node parent)
	{
		Node n = parent.getFirstChild();

		while (n != null)
		{
			Node next = n.getNextSibling();

			if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() == 0)
			{
				parent.removeChild(n);
			}
			else
			{
				removeBlankText(n);
			}

			n = next;
		}
	}
}
