package com.ibm.etools.webservice.runtime;

import org.apache.soap.encoding.soapenc.BeanSerializer;

/**
 * Stand-in for the web-services runtime's serializer, which no package registry serves. The
 * proxies and the coserver stand-in map their bean types to it; Apache SOAP's bean serializer,
 * which it extends, moves each bean through its getters and setters.
 */
public class XSDAnyTypeSerializer extends BeanSerializer
{
}
