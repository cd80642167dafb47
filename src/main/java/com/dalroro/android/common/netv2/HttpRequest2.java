/*
 * Builds and runs one HTTP GET, POST or DELETE through Apache HttpClient and streams the response
 * body into a cache file, or into memory when storage is unavailable. Callers append a body with
 * writePostBody, appendPostString or appendPostFile. setupPostBody sends those bytes to a memory
 * buffer or a temporary file, and executeRequest calls prepareBody to turn them into one byte
 * array before sending. executeAsync hands the object to a RequestTask on the shared pool; that
 * task runs executeRequest in the background, then notifyListener reports the result and calls
 * reset. reset clears the body and headers and reopens the instance for another run. The response
 * stays readable through getResponseBytes or getResponseString, which load the cache file and
 * delete it.
 */
package com.dalroro.android.common.netv2;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.dalroro.android.common.utils.FileUtils;
import com.dalroro.android.common.utils.Md5Utils;
import com.dalroro.android.common.utils.ProgressListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 实现了DELETE,GET,POST,超时控制,文件支持
 */
public class HttpRequest2 implements Runnable
{
    /**
     * Shared by every instance; setDebug flips it and logError does nothing while it is false.
     */
    private static boolean logEnabled = false;
    /**
     * Set by prepareBody; a positive length turns GET, DELETE or HEAD into POST there.
     */
    private long postBodyLength;
    /**
     * Raw map of String names to String values, rebuilt by initHeaders on construction and on
     * every reset, so putHeader entries last for a single execution.
     */
    private HashMap headers;
    private HttpParams httpParams;
    /**
     * The Apache request of the current run; AbortRunnable aborts it and sets it back to null.
     */
    protected HttpUriRequest request;
    /**
     * Temporary file holding the post body when file storage is used; reset deletes it.
     */
    protected File cacheFile;
    protected String charset = "UTF-8";
    /**
     * Makes prepareBody do its work once per execution; reset clears it.
     */
    protected boolean bodyReady = false;
    /**
     * Chooses a temporary file over memory for the post body in setupPostBody; reset turns it off
     * again.
     */
    protected boolean fileStorageEnabled = false;
    private OutputStream postStream;
    private byte[] postBody;
    /**
     * When true, prepareBody keeps the postBody already assigned instead of replacing it with the
     * buffered bytes.
     */
    public boolean bodyPreset = false;
    /**
     * Only stored and returned; the request code does not fill it.
     */
    private ResponseInfo statusInfo;
    private ResponseMeta responseMeta;
    /**
     * Response bytes in memory: readStream fills it when storage is unavailable, or
     * getResponseBytes loads it from the cache file.
     */
    private ByteArrayOutputStream responseBuffer;
    /**
     * Holds the MD5 hex name at first; executeRequest then prefixes it with cacheDir to make a
     * full path.
     */
    private String cachePath;
    /**
     * Set once readStream has written the body to the file at cachePath, telling getResponseBytes
     * to load it from there.
     */
    private boolean savedToFile;

    private String url;
    /**
     * Public and mutable: prepareBody may switch it to POST, and executeRequest switches a POST
     * with no body to GET. Neither change is undone by reset.
     */
    public String method = "GET";
    /**
     * Shared by the post-body temporary files and the response cache files.
     */
    private String cacheDir = FileUtils.getStoragePath("vendorapp/ALDHttpRequest");
    private boolean keepCache = false;
    private boolean succeeded = false;
    private ProgressListener progress;

    /**
     * Guarded by synchronized(this); false from the start of executeRequest until reset runs.
     */
    private boolean idle = true;

    /**
     * Package-visible so RequestTask can call onStart directly.
     */
    RequestCallback listener;

    /**
     * @param conectionTimeout 连接超时
     * @param socketTimeout    传输超时
     * @param requestUrl
     */
    public HttpRequest2(int conectionTimeout, int socketTimeout, String requestUrl)
    {
        // The URL is later hashed and encoded, so a null is rejected here.
        if (requestUrl == null)
        {
            throw new NullPointerException("requestUrl can't be null");
        }
        httpParams = new BasicHttpParams();
        url = requestUrl;
        // Both timeouts are in milliseconds, as HttpConnectionParams takes them.
        HttpConnectionParams.setConnectionTimeout(httpParams, conectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
        // charset already holds its field default here, so the headers are built with UTF-8.
        initHeaders();
    }

    public HttpRequest2(String requestUrl)
    {
        // Defaults: 8 s to connect, 20 s of socket inactivity.
        this(8000, 20000, requestUrl);
    }

    public void setStatusInfo(ResponseInfo info)
    {
        statusInfo = info;
    }

    public void setListener(RequestCallback l)
    {
        listener = l;
    }

    public void readGzipStream(InputStream in)
    {
        try
        {
            // rethrow passes checked IOExceptions through without a throws clause; executeRequest
            // catches them and sets status -400.
            readStream(new GZIPInputStream(in));
        } catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    public void setCharset(String c)
    {
        if (c != null)
        {
            charset = c;
            // Content-Type keeps the old charset until initHeaders runs again on reset. The new
            // charset also encodes appendPostString text and the URL used for the POST cache name.
            headers.put("Content-Encoding", charset);
        }
    }

    /**
     * Picks the decoder from the headers: gzip Content-Encoding first, then the X-stream-type
     * value zip-stream, else plain bytes. Progress runs from onProgressStart(0, contentLength) to
     * onProgressEnd.
     */
    protected void parseResponse(HttpResponse resp, ResponseMeta meta) throws IOException
    {
        Header streamType = resp.getFirstHeader("X-stream-type");
        String st = "";
        if (streamType != null)
        {
            st = streamType.getValue();
        }
        readResponseHeaders(resp, meta);

        HttpEntity entity = resp.getEntity();

        InputStream input = entity.getContent();
        if (progress != null)
        {
            progress.onProgressStart(0, meta.contentLength);
        }

        // readResponseHeaders stores a Content-Encoding value in meta.charset, so an exact
        // lowercase "gzip" means a compressed body. Example: Content-Encoding gzip gives
        // meta.charset "UTF-8" under the default charset, and the body is gunzipped.
        if (meta.charset.equals("gzip"))
        {
            meta.charset = charset;
            readGzipStream(input);
        } else
        {
            if (st.equals("zip-stream"))
            {
                // Only the first zip entry is read; any later entries are ignored.
                readZipStream(input);
            } else
            {
                readStream(input);
            }
        }
        if (progress != null)
        {
            progress.onProgressEnd();
        }
    }

    /**
     * 写Post数据
     *
     * @param bytes
     * @throws IOException
     */
    public void writePostBody(byte[] bytes) throws IOException
    {
        // Repeated calls concatenate. A null or empty array still creates the body stream, so
        // prepareBody later sees an empty body rather than none.
        setupPostBody();
        if (bytes != null && bytes.length != 0)
        {
            postStream.write(bytes);
        }
    }

    /**
     * Entry order follows HashMap iteration, not insertion order; keys and values must be Strings.
     * Example: {"q":"a b"} gives "q=a+b", because URLEncoder encodes a space as '+'.
     */
    public static String buildQueryString(HashMap queryParams)
    {
        if (queryParams == null || queryParams.size() < 1)
            return "";
        Iterator keys = queryParams.keySet().iterator();
        StringBuilder param = new StringBuilder();
        boolean firstParam = true;
        while (keys.hasNext())
        {
            String key = (String) keys.next();
            String value = (String) queryParams.get(key);

            if (firstParam)
            {
                firstParam = false;
            } else
            {
                param.append("&");
            }

            try
            {
                // UTF-8 is always supported by the platform, so the empty catch is not reached.
                param.append(URLEncoder.encode(key, "UTF-8")).append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e)
            {
            }
        }
        return param.toString();
    }

    /**
     * 准备好提交的数据
     *
     * @return
     */
    public boolean prepareBody()
    {
        // Turns buffered body data into postBody once per execution. It returns false only when
        // the temporary file cannot be read back, and returns true without marking the body ready
        // when nothing was ever appended.
        if (!bodyReady)
        {
            if (cacheFile != null)
            {
                // The file stream is closed first so every written byte is on disk before the file
                // is read back whole.
                if (postStream != null)
                {
                    try
                    {
                        postStream.close();
                    } catch (IOException e)
                    {
                    }
                    postStream = null;
                }
                FileInputStream fis = null;
                try
                {
                    fis = new FileInputStream(cacheFile);
                    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    final byte[] buffer = new byte[8192];
                    int readCnt;

                    while ((readCnt = fis.read(buffer)) != -1)
                    {
                        bos.write(buffer, 0, readCnt);
                    }
                    bos.flush();

                    postBody = bos.toByteArray();
                    postBodyLength = postBody.length;
                    bos.close();
                } catch (Exception e)
                {
                    logError("buildPostBody", e);
                    return false;
                } finally
                {
                    try
                    {
                        if (fis != null)
                            fis.close();
                    } catch (Exception e)
                    {
                    }
                }
            } else
            {
                if (postStream != null)
                {
                    // With bodyPreset set, the caller's own postBody is sent and the buffered
                    // bytes are ignored.
                    if (!bodyPreset)
                    {
                        postBody = ((ByteArrayOutputStream) postStream).toByteArray();
                    }
                    postBodyLength = postBody.length;
                } else
                {
                    return true;
                }
            }
            // executeRequest calls this only for POST, so the method switch matters when callers
            // run prepareBody themselves first.
            if (postBodyLength > 0 && (method == null || method.equals("GET") || method.equals("DELETE") || method.equals("HEAD")))
            {
                method = "POST";
            }
            bodyReady = true;

        }

        return true;
    }

    public void initHeaders()
    {
        headers = new HashMap();
        // Accept-Encoding gzip asks for compressed responses, which parseResponse decodes.
        headers.put("Content-Type", "text/plain;charset=" + charset);
        headers.put("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.8)");
        headers.put("Accept", "*/*");
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Encoding", charset);
    }

    public void readZipStream(InputStream in)
    {
        try
        {
            ZipInputStream input = new ZipInputStream(in);

            // Moves to the first entry so readStream reads that entry's uncompressed data.
            input.getNextEntry();
            readStream(input);
        } catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    /**
     * 字符串作为数据提交
     *
     * @param s
     * @throws IOException
     */
    public void appendPostString(String s) throws IOException
    {
        try
        {
            // A null string makes getBytes throw a NullPointerException, which is caught and
            // rethrown as an IOException.
            writePostBody(s.getBytes(charset));
        } catch (Exception e)
        {
            logError("appendPostString", e);
            throw new IOException(e);
        }
    }

    /**
     * 添加Header，多次调用添加多个请求头
     *
     * @param key
     * @param value
     */
    public void putHeader(String key, String value)
    {
        // A repeated key replaces its value, and applyHeaders sends each name once; reset drops
        // all custom headers.
        headers.put(key, value);
    }

    protected static void logError(String s, Throwable t)
    {
        if (logEnabled)
        {
            // A null throwable logs at info level, otherwise at error level with the stack trace.
            if (t == null)
                Log.i("ALDHttpRequest", s);
            else
                Log.e("ALDHttpRequest", s, t);
        }
    }

    private void applyHeaders(HttpUriRequest req)
    {
        if (headers != null)
        {
            Set keys = headers.keySet();

            for (Object key : keys)
            {
                String k = (String) key;
                String v = (String) headers.get(k);
                // setHeader replaces any header of the same name already on the request.
                req.setHeader(k, v);
            }
        }
    }

    public static void setDebug(boolean debug)
    {
        logEnabled = debug;
    }


    private void readResponseHeaders(HttpResponse resp, ResponseMeta meta)
    {
        HttpEntity entity = resp.getEntity();
        // HttpEntity reports a negative length when the server sends none.
        meta.contentLength = entity.getContentLength();

        String c = null;
        Header encHeader = entity.getContentEncoding();
        if (encHeader != null)
        {
            // A Content-Encoding value such as "gzip" takes priority over any charset and is
            // stored in meta.charset as is; parseResponse then replaces it.
            c = encHeader.getValue().trim();
        } else
        {
            Header typeHeader = entity.getContentType();
            String s = "";
            if (typeHeader != null)
            {
                s = typeHeader.getValue();
            }
            // Example: "text/html; charset=utf-8" becomes "TEXT/HTML; CHARSET=UTF-8"; the segment
            // " CHARSET=UTF-8" splits on '=' into "UTF-8". The last segment containing CHARSET
            // wins.
            s = s.trim().toUpperCase(Locale.getDefault());
            String[] arr = s.split(";");
            for (String aArr : arr)
            {
                if (aArr.indexOf("CHARSET") != -1)
                {
                    String[] arr2 = aArr.split("=");
                    if (arr2.length > 1)
                    {
                        c = arr2[1];
                    }
                }

            }
        }
        // A missing or blank value falls back to this request's charset.
        if (c == null || c.trim().equals(""))
        {
            c = charset;
        }
        meta.charset = c;

    }

    /**
     * RequestTask calls this on the main thread after the background run. The callback fires
     * before reset so it still sees this run's state; response data survives reset.
     */
    void notifyListener(boolean isSuccess)
    {
        if (listener != null)
        {
            if (isSuccess)
                listener.onSuccess(this);
            else
                listener.onFailure(this);
        }
        reset();
    }

    private HttpRequestRetryHandler createRetryHandler()
    {
        // Attached only to GET requests; POST and DELETE keep the client's default retry
        // behaviour.
        return new RetryHandler(this);
    }


    public String getUrl()
    {
        return url;
    }

    public ResponseInfo getStatusInfo()
    {
        return statusInfo;
    }

    public ResponseMeta getResponseMeta()
    {
        return responseMeta;
    }

    protected void setupPostBody()
    {
        // The stream is created once; later appends reuse it until reset closes it.
        if (postStream == null)
        {
            if (this.fileStorageEnabled && FileUtils.isStorageAvailable())
            {
                // cacheFile briefly names the directory so it can be created, then points at the
                // new data file.
                cacheFile = new File(cacheDir);
                if (!cacheFile.exists())
                {
                    cacheFile.mkdirs();
                }
                // Files are named <cacheDir>/<current millis>.data.
                String cfile = cacheDir + File.separator + System.currentTimeMillis() + ".data";
                cacheFile = new File(cfile);

                try
                {
                    postStream = new FileOutputStream(cacheFile);
                } catch (FileNotFoundException e)
                {
                    logError("setupPostBody", e);
                    // If the file cannot be opened, the body falls back to memory and cacheFile is
                    // cleared, so prepareBody takes its memory branch.
                    cacheFile = null;
                    postStream = new ByteArrayOutputStream();
                }
            } else
            {
                postStream = new ByteArrayOutputStream();
            }
        }
    }


    /**
     * The idle flag lets only one execution run at a time; a concurrent call returns false and
     * changes nothing. Returns true only for status 200 with the body fully read. Transport or
     * body-read errors, and a method other than GET, POST or DELETE, set statusCode to -400. Any
     * other status is kept as received.
     */
    protected boolean executeRequest()
    {
        synchronized (this)
        {
            if (!idle)
                return false;
            idle = false;
        }
        // Results from an earlier run are cleared so a failure does not expose stale metadata.
        succeeded = false;
        responseMeta = new ResponseMeta();
        responseBuffer = null;
        // A new client is built for each execution with this object's timeouts.
        DefaultHttpClient httpClient = new DefaultHttpClient(this.httpParams);
        if (method.equals("GET"))
        {
            httpClient.setHttpRequestRetryHandler(createRetryHandler());

            request = new HttpGet(url);
            // GETs to the same URL map to the same cache file name.
            cachePath = Md5Utils.md5Hex(url);
        } else if (method.equals("POST"))
        {
            // The result is not checked: if the file read fails, postBody stays null and the
            // request is sent as a GET.
            prepareBody();
            if (postBody != null)
            {
                HttpPost httpPost = new HttpPost(url);
                ByteArrayEntity entity = new ByteArrayEntity(postBody);
                httpPost.setEntity(entity);
                request = httpPost;
                try
                {
                    // cache name is derived from the url followed by the body
                    byte[] urlb = url.getBytes(charset);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bos.write(urlb);
                    bos.flush();
                    bos.write(postBody);
                    bos.flush();
                    cachePath = Md5Utils.md5Hex(bos.toByteArray());
                } catch (Exception e)
                {
                    // If charset is not a supported encoding, the cache name comes from the URL
                    // alone.
                    cachePath = Md5Utils.md5Hex(url);
                }
            } else
            {
                // A POST with nothing appended goes out as a GET, and method stays GET on this
                // instance.
                method = "GET";
                httpClient.setHttpRequestRetryHandler(createRetryHandler());
                request = new HttpGet(url);
                cachePath = Md5Utils.md5Hex(url);
            }
        } else if (method.equals("DELETE"))
        {
            HttpDelete httpDelete = new HttpDelete(url);
            request = httpDelete;
            cachePath = Md5Utils.md5Hex(url);
        } else
        {
            // Other methods are not supported: the request fails without being sent.
            responseMeta.statusCode = -400;
            return false;
        }

        File cacheFolder = new File(cacheDir);
        if (!cacheFolder.exists())
        {
            cacheFolder.mkdirs();
        }
        // For example "<cacheDir>/<32 hex chars>"; readStream writes the response there.
        cachePath = cacheDir + File.separator + cachePath;

        applyHeaders(request);
        HttpResponse response;
        try
        {
            // Connection failures, timeouts and an abort by reset all end up in the catch with
            // status -400.
            response = httpClient.execute(request);
        } catch (Exception e)
        {
            logError("excuteRequest", e);
            responseMeta.statusCode = -400;
            return false;
        }
        int status = response.getStatusLine().getStatusCode();
        responseMeta.statusCode = status;
        // Any other status, such as 204 or 404, returns false with the code kept and the body
        // unread.
        if (status == 200)
        {
            try
            {
                parseResponse(response, responseMeta);
                succeeded = true;
                return true;
            } catch (Exception e)
            {
                logError("excuteRequest", e);
            }
            responseMeta.statusCode = -400;
            return false;
        }
        return false;
    }

    public void executeAsync()
    {
        RequestTask task = new RequestTask(this);
        // onStart, executeRequest in the background, then onSuccess or onFailure followed by reset
        // all happen inside the task.
        executeTask(task, null);
    }


    public static void executeTask(AsyncTask task, Object[] args)
    {
        // From API 11 the shared pool is used and args are not passed; doInBackground ignores its
        // params either way.
        if (Build.VERSION.SDK_INT >= 11)
        {
            task.executeOnExecutor(RequestExecutor.getInstance().getExecutor());
        } else
        {
            task.execute(args);
        }
    }


    /**
     * Deletes the post-body cache file and drops the body; the response file and buffer are left.
     * The abort runs on its own thread, so reset returns and idle becomes true before the
     * connection is closed.
     */
    public void reset()
    {
        if (cacheFile != null)
        {
            // Only the temporary post-body file is removed here.
            cacheFile.delete();
            cacheFile = null;
        }
        initHeaders();
        if (postStream != null)
        {
            try
            {
                postStream.close();
            } catch (IOException e)
            {
            }
            postStream = null;
        }
        postBody = null;
        postBodyLength = 0;
        bodyReady = false;
        fileStorageEnabled = false;
        bodyPreset = false;
        if (request != null)
        {
            // The request is aborted on a separate thread.
            Thread t = new Thread(new AbortRunnable(this));
            t.start();
        }
        synchronized (this)
        {
            idle = true;
        }
    }

    public String getCachePath()
    {
        return cachePath;
    }

    public String getResponseString()
    {
        byte[] data = getResponseBytes();
        if (data != null)
        {
            try
            {
                // A charset name the platform does not know is logged, and null is returned.
                return new String(data, responseMeta.charset);
            } catch (Exception e)
            {
                logError("responseString", e);
            }
        }
        return null;
    }


    /**
     * Writes to the file at cachePath when storage is available, otherwise to responseBuffer,
     * reporting the running byte total to progress after each read.
     */
    protected void readStream(InputStream in)
    {
        BufferedInputStream input = new BufferedInputStream(in, 8 * 1024);
        try
        {
            byte[] buffer = new byte[8 * 1024];
            int byteOffset = 0;
            int byteCount;
            if (FileUtils.isStorageAvailable())
            {
                // This local shadows the post-body cacheFile field, which stays unchanged.
                File cacheFile = new File(cachePath);
                FileOutputStream output = null;
                try
                {
                    output = new FileOutputStream(cacheFile);
                    while ((byteCount = input.read(buffer)) != -1)
                    {
                        output.write(buffer, 0, byteCount);
                        byteOffset += byteCount;
                        // Flushes only when the running total lands exactly on a multiple of 81920
                        // bytes, for example after ten full 8192-byte reads.
                        if (byteOffset % (8 * 1024 * 10) == 0)
                        {
                            output.flush();
                        }
                        if (progress != null)
                        {
                            progress.onProgress(byteOffset);
                        }
                    }
                    output.flush();
                } catch (IOException e)
                {
                    throw e;
                } finally
                {
                    try
                    {
                        if (output != null)
                            output.close();
                    } catch (Exception e)
                    {
                    }
                    try
                    {
                        input.close();
                    } catch (Exception e)
                    {
                    }
                }
                // Reached only when the copy finished without an exception.
                savedToFile = true;
            } else
            {
                try
                {
                    responseBuffer = new ByteArrayOutputStream();
                    while ((byteCount = input.read(buffer)) != -1)
                    {
                        responseBuffer.write(buffer, 0, byteCount);
                        byteOffset += byteCount;
                        if (progress != null)
                        {
                            progress.onProgress(byteOffset);
                        }
                    }
                    responseBuffer.flush();
                } catch (IOException e)
                {
                    throw e;
                } finally
                {
                    try
                    {
                        input.close();
                    } catch (Exception e)
                    {
                    }
                }
            }
        } catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    public byte[] getResponseBytes()
    {
        byte[] result = null;
        // Null unless the last run returned status 200 and read its whole body.
        if (succeeded)
        {
            // The file is read once into responseBuffer; later calls reuse that buffer.
            if (savedToFile && responseBuffer == null)
            {
                responseBuffer = new ByteArrayOutputStream();
                FileInputStream in = null;
                BufferedInputStream input = null;
                try
                {
                    in = new FileInputStream(new File(cachePath));
                    input = new BufferedInputStream(in, 8 * 1024);
                    byte[] buffer = new byte[8 * 1024];
                    int byteCount;
                    while ((byteCount = input.read(buffer)) != -1)
                    {
                        responseBuffer.write(buffer, 0, byteCount);
                    }
                    responseBuffer.flush();
                } catch (Exception e)
                {
                    // A read error is logged and whatever bytes were already read are returned.
                    logError("responseData", e);
                } finally
                {
                    try
                    {
                        if (in != null)
                        {
                            in.close();
                        }
                    } catch (Exception e)
                    {
                    }
                    try
                    {
                        if (input != null)
                        {
                            input.close();
                        }
                    } catch (Exception e)
                    {
                    }
                }
            }
            // keepCache stays false, so the cache file is deleted on the first read and the bytes
            // live on only in responseBuffer.
            if (!keepCache && cachePath != null)
            {
                File f = new File(cachePath);
                if (f.exists())
                    f.delete();
            }
            if (responseBuffer != null)
            {
                result = responseBuffer.toByteArray();
            }
        }
        return result;
    }

    /**
     * 能缓存文件上传,不能断点续传
     *
     * @param path
     * @throws IOException
     */
    public void appendPostFile(String path) throws IOException
    {
        // A null or empty path is ignored. A missing file throws FileNotFoundException after the
        // body stream has been created.
        if (path != null && !path.equals(""))
        {
            setupPostBody();
            BufferedInputStream bis = null;
            try
            {
                File f = new File(path);
                FileInputStream fin = new FileInputStream(f);
                bis = new BufferedInputStream(fin, 8 * 1024);

                byte[] buffer = new byte[8 * 1024];
                int readCnt;

                while ((readCnt = bis.read(buffer)) != -1)
                {
                    postStream.write(buffer, 0, readCnt);
                }
                postStream.flush();
            } catch (IOException e)
            {
                throw e;
            } finally
            {
                try
                {
                    if (bis != null)
                        bis.close();
                } catch (Exception e)
                {
                }
            }
        }
    }

    @Override
    public void run()
    {
        // Running this Runnable only queues the async execution; the request itself runs on the
        // pool.
        executeAsync();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        // Generics erase the cast, so a checked exception escapes undeclared; the RuntimeException
        // return type lets callers write throw rethrow(t).
        throw (T) t;
    }

    public boolean isCancelled()
    {
        // Nothing in this class sets a cancelled state.
        return false;
    }
}
