package com.welvolor.util;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Static helpers to serialize, format, parse and search DOM nodes.
 */
public class XmlUtil
{
	private XmlUtil()
	{
		// Private to ensure it cannot be instantiated
	}

	/**
	 * Print a DOM node as XML string.
	 * 
	 * @param node
	 * @return The XML string.
	 * 
	 * @throws Exception
	 */
	public static String toXml(Node node) throws Exception
	{
		if (node == null)
			return null;

		// Output uses an indent of 4 and leaves out the XML declaration.
		return toXml(new DOMSource(node), true, 4, true);
	}

	/**
	 * Format XML text.
	 * 
	 * @param xml The xml to be formatted.
	 * @return The xml after formatting.
	 * 
	 * @throws Exception
	 */
	public static String formatXml(String xml) throws Exception
	{
		if (xml == null)
			return null;

		// The transformer parses the text itself, so malformed XML throws here.
		return toXml(new StreamSource(new StringReader(xml)), true, 4, true);
	}

	/**
	 * Convert a xml source to xml string.
	 * 
	 * @param xmlSource The xml document source.
	 * @param indent Whether to indent xml or not.
	 * @param indentNumber The indent number.
	 * @param omitXmlDeclaration Whether to omit xml declaration or not.
	 * @return The xml string.
	 */
	public static String toXml(Source xmlSource, boolean indent, int indentNumber, boolean omitXmlDeclaration) throws Exception
	{
		if (xmlSource == null)
			return null;

		// create Transformer
		TransformerFactory trf = TransformerFactory.newInstance();

		if (indent)
		{
			// This factory attribute is set only when indenting; otherwise indentNumber is
			// ignored. A factory that does not recognize the attribute throws
			// IllegalArgumentException.
			trf.setAttribute("indent-number", Integer.valueOf(indentNumber));
		}

		// The transformer must be created after the factory attribute is set, because it takes its
		// settings from the factory.
		Transformer transformer = trf.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, (indent ? "yes" : "no"));
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, (omitXmlDeclaration ? "yes" : "no"));

		// transform XML source to Result (StringWriter)
		StreamResult result = new StreamResult(new StringWriter());
		transformer.transform(xmlSource, result);

		// The writer is a StringWriter, so toString returns the text written so far.
		return result.getWriter().toString();
	}

	/**
	 * Search and find the first child node matching the given name.
	 * 
	 * @param node The parent node.
	 * @param name The child node name.
	 * @return The found child node.
	 */
	public static Node findChildNode(Node node, String name)
	{
		// Only direct children are searched. getNodeName is compared exactly: case matters, and a
		// prefixed name must include its prefix.
		if (node == null || name == null)
			return null;

		NodeList nl = node.getChildNodes();
		if (nl == null)
			return null;

		Node found = null;
		Node n = null;
		for (int i = 0; i < nl.getLength(); i++)
		{
			n = nl.item(i);
			if (name.equals(n.getNodeName()))
			{
				found = n;
				break;
			}
		}

		return found;
	}

	/**
	 * Search and find all child nodes matching the given name.
	 * 
	 * @param node The parent node.
	 * @param name The child node name.
	 * @return The found child node list.
	 */
	public static List<Node> findChildNodes(Node node, String name)
	{
		// Never returns null. Null inputs or no match give an empty list; otherwise matches are in
		// document order.
		List<Node> foundList = new ArrayList<Node>();

		if (node == null || name == null)
			return foundList;

		NodeList nl = node.getChildNodes();
		if (nl == null)
			return foundList;

		Node n = null;
		for (int i = 0; i < nl.getLength(); i++)
		{
			n = nl.item(i);
			if (name.equals(n.getNodeName()))
			{
				foundList.add(n);
			}
		}

		return foundList;
	}

	/**
	 * Method to convert XML markup String to org.w3c.dom.Document.
	 * 
	 * @param xml the XML markup String
	 * @return XML markup String represented as a org.w3c.dom.Document object
	 * 
	 * @throws Exception
	 */
	public static Document buildDocument(String xml) throws Exception
	{
		// Null input gives null, not an exception.
		if (xml == null)
			return null;

		// The parser reads the string's characters, so no charset is involved.
		StringReader reader = new StringReader(xml);
		// The factory is left non-namespace-aware, so node names in the result keep their
		// prefixes.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or load external DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(new InputSource(reader));

		return doc;
	}

	/**
	 * Main method just for testing purpose.
	 * 
	 * @param args Command-line arguments.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println(formatXml("<a><b>test</b></a>"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
