package com.welvolor.util;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;

/**
 * Utility for XPath.
 * 
 * 
 */
public class XPathUtil
{
	private XPathUtil()
	{
		// Private to ensure it cannot be instantiated
	}

	/**
	 * Get a node from XML string.
	 * 
	 * @param xpath
	 * @param item
	 * @return The node by given xpath.
	 * 
	 * @throws Exception
	 */
	public static Node getNode(String xpath, Object item) throws Exception
	{
		// With no namespace context, prefixed names in the expression cannot be resolved.
		return getNode(xpath, item, null);
	}

	/**
	 * Get a node from XML string.
	 * 
	 * @param xpath
	 * @param item
	 * @param nsCtx
	 * @return The node by given xpath.
	 * 
	 * @throws Exception
	 */
	public static Node getNode(String xpath, Object item, NamespaceContext nsCtx) throws Exception
	{
		// A new factory and XPath are built on each call, so concurrent calls share no XPath
		// state.
		XPathFactory xf = XPathFactory.newInstance();
		XPath path = xf.newXPath();

		if (nsCtx != null)
		{
			path.setNamespaceContext(nsCtx);
		}

		XPathExpression ex = path.compile(xpath);
		// Gives the first matching node in document order, or null when nothing matches.
		Node node = (Node) ex.evaluate(item, XPathConstants.NODE);

		return node;
	}

}
