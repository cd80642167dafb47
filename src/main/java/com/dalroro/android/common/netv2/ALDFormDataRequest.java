/*
 * Builds a multipart/form-data body part by part through HttpRequest2's append methods; each part
 * opens with a boundary line and a header. prepareBody must run after the last add call. It writes
 * the closing boundary once and sets the Content-Type, then defers to the parent.
 */
package com.dalroro.android.common.netv2;

import com.dalroro.android.common.entity.MediaBean;

import java.io.File;
import java.io.IOException;

/**
 * A POST of a multipart/form-data body: each add call writes one part, and prepareBody closes
 * the body and sets the Content-Type with its boundary.
 */
public class ALDFormDataRequest extends HttpRequest2
{
    /**
     * The boundary includes System.nanoTime, so it differs from request to request.
     */
    private final String boundary = "----ALDFormData" + System.nanoTime();
    private boolean hasParts = false;

    public ALDFormDataRequest(String url)
    {
        super(url);
    }

    public void addField(String key, String value)
    {
        try
        {
            writePartHeader(key, null, null);
            // The CRLF ends the part's content before the next boundary line.
            appendPostString(value + "\r\n");
        } catch (IOException e)
        {
            // Failures are logged and the call returns normally, so the caller is not told.
            logError("addField", e);
        }
    }

    public void addBytes(String key, byte[] bytes)
    {
        try
        {
            // The key doubles as the file name, which makes this a file part.
            writePartHeader(key, key, "application/octet-stream");
            writePostBody(bytes);
            appendPostString("\r\n");
        } catch (IOException e)
        {
            logError("addBytes", e);
        }
    }

    public void addFile(String key, File file)
    {
        addFile(key, file, "application/octet-stream");
    }

    public void addMedia(String key, MediaBean media)
    {
        addFile(key, new File(media.path), media.mimeType);
    }

    private void addFile(String key, File file, String contentType)
    {
        try
        {
            writePartHeader(key, file.getName(), contentType);
            appendPostFile(file.getPath());
            appendPostString("\r\n");
        } catch (IOException e)
        {
            logError("addFile", e);
        }
    }

    private void writePartHeader(String key, String fileName, String contentType) throws IOException
    {
        hasParts = true;
        // A file part's header is the boundary line, then Content-Disposition with name and
        // filename, then Content-Type, each line ending in CRLF, followed by a blank line before
        // the content.
        StringBuilder header = new StringBuilder("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(key).append('"');
        if (fileName != null)
        {
            header.append("; filename=\"").append(fileName).append("\"\r\nContent-Type: ").append(contentType);
        }
        appendPostString(header.append("\r\n\r\n").toString());
    }

    @Override
    public boolean prepareBody()
    {
        // hasParts is reset once the closing line is written, so a second call adds no second
        // closing line; with no parts, no Content-Type is set.
        if (!bodyReady && hasParts)
        {
            try
            {
                appendPostString("--" + boundary + "--\r\n");
            } catch (IOException e)
            {
                logError("prepareBody", e);
                return false;
            }
            hasParts = false;
            putHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
        }
        return super.prepareBody();
    }
}
