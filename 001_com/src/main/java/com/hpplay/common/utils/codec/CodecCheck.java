/*
 * Finds the device's video decoders by running a shell `cat` of /etc/media_codecs.xml and
 * SAX-parsing its output into CodecBean records. It then sorts the decoders by MIME type. The
 * constructor does all the work: it parses first, then classifies. The getters only return the
 * stored results, so the file is read once per instance.
 */
package com.hpplay.common.utils.codec;

import android.text.TextUtils;

import com.hpplay.common2.utils.LeLog;
import com.hpplay.common.utils.DeviceUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CodecCheck {
    private static final String TAG = "CodecCheck";
    private List<CodecBean> mCodecList = null;
    private List<CodecBean> mAvcBeanList;
    private CodecBean mHevcBean;
    private CodecBean mVP8Bean;
    private CodecBean mVP9Bean;


    /**
     * The AVC list must exist before analysisFeature runs, because that method appends to it.
     */
    public CodecCheck() {
        mAvcBeanList = new ArrayList<CodecBean>();
        mCodecList = checkCodecFeature();
        analysisFeature(mCodecList);
    }

    /**
     * Never returns null, because the handler's list is created up front. If parsing throws, the
     * beans completed before the failure are still returned, possibly none.
     */
    private List<CodecBean> checkCodecFeature() {
        InputStream inputStream = null;
        XMLHandler h = new XMLHandler();
        try {
            // The XML is read from the stdout of a child process, not opened as a file directly.
            Process p = Runtime.getRuntime().exec("cat /etc/media_codecs.xml");
            inputStream = p.getInputStream();
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            SAXParser parser = parserFactory.newSAXParser();
            if (null != inputStream) {
                parser.parse(inputStream, h);
            } else {
                LeLog.i(TAG, "checkCodecFeature invalid file");
            }
            DeviceUtil.destroyProcess(p);
        } catch (Exception ex) {
            LeLog.w(TAG, "checkCodecFeature  ex " + ex.getClass().getSimpleName());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }
        }
        return h.beanList;
    }


    /**
     * A bean counts as a decoder when its lowercased name contains "decoder." or ".decoder", so
     * "OMX.x.video.decoder.avc" qualifies. Beans with an empty name or type are skipped. Every AVC
     * decoder is kept in file order. For HEVC, VP8 and VP9, each later match overwrites the
     * earlier one, so the last listed decoder wins.
     */
    private void analysisFeature(List<CodecBean> list) {
        if (list == null || list.isEmpty())
            return;
        for (CodecBean bean : list) {
            if ((!TextUtils.isEmpty(bean.name)) && (!TextUtils.isEmpty(bean.type))) {
                String name = bean.name.toLowerCase();
                if (name.contains("decoder.") || name.contains(".decoder")) {
                    if ("video/avc".equals(bean.type)) {
                        mAvcBeanList.add(bean);
                    } else if ("video/hevc".equals(bean.type)) {
                        mHevcBean = bean;
                    } else if ("video/x-vnd.on2.vp8".equals(bean.type)) {
                        mVP8Bean = bean;
                    } else if ("video/x-vnd.on2.vp9".equals(bean.type)) {
                        mVP9Bean = bean;
                    }
                }
            }
        }

    }

    public List<CodecBean> getCodecList() {
        return mCodecList;
    }

    public List<CodecBean> getAvcBeanList() {
        return mAvcBeanList;
    }

    public CodecBean getHevcBean() {
        return mHevcBean;
    }

    public CodecBean getVP8Bean() {
        return mVP8Bean;
    }

    public CodecBean getVP9Bean() {
        return mVP9Bean;
    }

    static class XMLHandler extends DefaultHandler {
        /**
         * This flag is true only between a MediaCodec start tag and its end tag, so Limit elements
         * outside a codec are ignored.
         */
        private boolean canParse = false;
        private CodecBean bean;
        List<CodecBean> beanList = new ArrayList<CodecBean>();

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            if ("MediaCodec".equals(qName)) {
                canParse = true;
                bean = new CodecBean();
                // With fewer than two attributes, name and type are not set here. analysisFeature
                // then skips such beans if those fields are empty.
                if (attributes.getLength() >= 2) {
                    bean.name = attributes.getValue("name");
                    bean.type = attributes.getValue("type");
                }
            }
            if (canParse && "Limit".equals(qName)) {
                // Only a Limit whose name is "size" is kept; its raw "max" string becomes the
                // resolution. A later size limit in the same codec replaces an earlier one.
                if (attributes != null && "size".equals(attributes.getValue("name"))) {
                    bean.resolution = attributes.getValue("max");
                }
            }
        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            // Text content between tags is not used; only attributes matter.
            super.characters(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            super.endElement(uri, localName, qName);
            // The bean is stored only when its MediaCodec element closes. Resetting the flag stops
            // later Limits from attaching to this bean.
            if ("MediaCodec".equals(qName)) {
                if (null != bean) {
                    beanList.add(bean);
                }
                canParse = false;
            }
        }

    }


}
