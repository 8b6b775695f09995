/*
 * Fills the title, artist, album and album-art fields of an OutParameters from the metadata the
 * sender attached. parseMediaAssets picks a decoder by protocol. Protocol 2 reads the binary tag
 * list in mediaAssets, protocol 5 feeds mediaAssets as XML to MediaXmlHandler, and any other
 * protocol looks the media up by urlID through the session's parser. Decoding errors are logged
 * and swallowed, so the fields keep whatever they held when the error occurred.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.sink.pass.bean.MediaBean;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class MediaInfoUtil {
    private static final String logTag = "MediaAssetsParser";
    private static final String ITEM_MARKER = "<item id=\"\"parentID=\"-1\"restricted=\"1\">";

    public static void parseMediaAssets(Context context, OutParameters parameters) {
        if (parameters == null) {
            SinkLog.i("MediaAssetsParser", "parserMediaAssets ignore, invalid input");
        } else {
            SinkLog.i("MediaAssetsParser", "parserMediaAssets playInfo: " + parameters);
            switch (parameters.protocol) {
                case 2:
                    if (parameters.what != Bridge.WHAT_LELINK_FP_ALBUM_URL) {
                        parseDaapMetadata(parameters);
                    }
                    break;
                case 5:
                    parseXmlAssets(parameters);
                    break;
                default:
                    fillMediaInfo(context, parameters);
            }

            // mediaAssets is dropped after every branch, including the skipped album-URL case, so
            // a second call on the same parameters has nothing left to decode.
            parameters.mediaAssets = null;
            SinkLog.i("MediaAssetsParser", "parserMediaAssets album: " + parameters.mediaAlbum + " title: " + parameters.mediaTitle + " artist:" + parameters.mediaArtist + " url:" + parameters.mediaAlbumArtURI);
        }
    }

    private static void parseXmlAssets(OutParameters parameters) {
        if (parameters.mediaAssets != null && parameters.mediaAssets.length > 0) {
            InputStream input = null;

            try {
                String content = new String(parameters.mediaAssets);
                // Strips every copy of this item start tag, whose attributes have no whitespace
                // between them, which XML does not allow.
                if (content.contains("<item id=\"\"parentID=\"-1\"restricted=\"1\">")) {
                    content = content.replace("<item id=\"\"parentID=\"-1\"restricted=\"1\">", "");
                }

                input = new ByteArrayInputStream(content.getBytes());
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // the handler matches elements such as dc:title by their local name
                factory.setNamespaceAware(true);
                // the metadata comes from the sender, so external entities are not resolved
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser parser = factory.newSAXParser();
                MediaXmlHandler handler = new MediaXmlHandler(parameters);
                parser.parse(input, handler);
            } catch (Exception e) {
                SinkLog.w("MediaAssetsParser", e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception closeError) {
                        SinkLog.w("MediaAssetsParser", closeError);
                    }
                }

            }
        }

    }

    // reads the 4-byte tag / 4-byte big-endian length entries that follow the "mlit" header
    private static void parseDaapMetadata(OutParameters parameters) {
        if (parameters.mediaAssets != null && parameters.mediaAssets.length > 0) {
            try {
                byte[] data = parameters.mediaAssets;
                byte[] bufferTag = new byte[4];
                System.arraycopy(data, 0, bufferTag, 0, 4);
                String mlit = new String(bufferTag);
                if (!mlit.equals("mlit")) {
                    SinkLog.i("MediaAssetsParser", "parserLelinkFP ignore, not mlit");
                    return;
                }

                // tags and values run in parallel: each tag, the mlit header included, gets
                // exactly one value, with " " standing for an empty entry, so tagValue can use a
                // tag's index in tags to read values.
                Vector tags = new Vector();
                Vector values = new Vector();
                tags.add(mlit);
                values.addElement(" ");
                // Starts at 8 to skip the mlit tag and its own length field.
                int i = 8;

                do {
                    System.arraycopy(data, i, bufferTag, 0, 4);
                    String tag = new String(bufferTag);
                    tags.addElement(tag);
                    // Masking each shifted byte undoes sign extension: bytes 00 00 01 2C give 300,
                    // and a last byte of 0xFF adds 255, not -1. A first byte of 0x80 or more makes
                    // tagLen negative, which is handled like zero.
                    int tagLen = (data[i + 4] << 24 & -16777216) + (data[i + 5] << 16 & 16711680) + (data[i + 6] << 8 & '\uff00') + (data[i + 7] & 255);
                    i += 8;
                    if (tagLen > 0) {
                        // A length that runs past the end stops the whole parse before any field
                        // is set. If fewer than 8 bytes remain for an entry header, or the input
                        // is shorter than 4 bytes, arraycopy throws, and the catch also leaves
                        // every field unset.
                        if (tagLen > data.length - i) {
                            SinkLog.i("MediaAssetsParser", "parserLelinkFP ignore, invalid tag length");
                            return;
                        }

                        byte[] bufferValue = new byte[tagLen];
                        System.arraycopy(data, i, bufferValue, 0, tagLen);
                        String value = new String(bufferValue);
                        values.addElement(value);
                        // Example: after the header, "minm" 00 00 00 03 "abc" adds tag minm with
                        // value "abc" and moves i forward 11 bytes.
                        i += tagLen;
                    } else {
                        values.addElement(" ");
                    }
                } while (data.length > i);

                // A missing tag gives null for its field. With duplicate tags the first one wins.
                parameters.mediaAlbum = tagValue(tags, values, "asal");
                parameters.mediaTitle = tagValue(tags, values, "minm");
                parameters.mediaArtist = tagValue(tags, values, "asar");
            } catch (Exception e) {
                SinkLog.w("MediaAssetsParser", e);
            }
        }

    }

    private static String tagValue(Vector tags, Vector values, String tag) {
        int index = tags.indexOf(tag);
        return index < 0 ? null : (String) values.elementAt(index);
    }

    private static void fillMediaInfo(Context context, OutParameters parameters) {
        // Skipped when castType is 1 or urlID is empty. Only title and artist come from the
        // looked-up bean, and an unknown urlID leaves both unchanged.
        if (parameters.castType != 1 && !TextUtils.isEmpty(parameters.urlID)) {
            MediaBean bean = Session.getInstance().getParser(context).getMedia(parameters.urlID);
            if (bean != null) {
                parameters.mediaTitle = bean.name;
                parameters.mediaArtist = bean.actor;
            }
        }

    }
}
