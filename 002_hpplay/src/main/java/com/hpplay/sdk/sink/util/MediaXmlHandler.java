/*
 * Collects SAX text events and copies the text of title, artist, album and albumArtURI elements
 * into the OutParameters as each element ends. Text from a creator element is held aside and, at
 * the end of the document, becomes the artist only if no artist was set.
 */
package com.hpplay.sdk.sink.util;

import android.text.TextUtils;

import com.hpplay.sdk.sink.protocol.OutParameters;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class MediaXmlHandler extends DefaultHandler {
    private StringBuilder textBuffer = new StringBuilder();
    private OutParameters parameters;
    private String creator;

    public MediaXmlHandler(OutParameters parameters) {
        this.parameters = parameters;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // The buffer is reset at each start tag but not at end tags, so an element's text is
        // whatever came after the last start tag inside it: "<album><x>y</x></album>" gives album
        // "y".
        this.textBuffer.setLength(0);
    }

    public void characters(char[] buffer, int start, int length) throws SAXException {
        super.characters(buffer, start, length);
        this.textBuffer.append(buffer, start, length);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        String content = this.textBuffer.toString();
        // Empty text keeps the earlier value, but whitespace-only text still counts. A repeated
        // element overwrites the earlier one, so the last one wins.
        if (!TextUtils.isEmpty(content)) {
            if (localName.equals("title")) {
                this.parameters.mediaTitle = content;
            } else if (localName.equals("artist")) {
                this.parameters.mediaArtist = content;
            } else if (localName.equals("creator")) {
                this.creator = content;
            } else if (localName.equals("album")) {
                this.parameters.mediaAlbum = content;
            } else if (localName.equals("albumArtURI")) {
                this.parameters.mediaAlbumArtURI = content;
            }
        }

    }

    public void endDocument() throws SAXException {
        super.endDocument();
        if (!TextUtils.isEmpty(this.creator) && TextUtils.isEmpty(this.parameters.mediaArtist)) {
            this.parameters.mediaArtist = this.creator;
        }

    }
}
