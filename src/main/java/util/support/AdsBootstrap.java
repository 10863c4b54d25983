/*
 * Builds a two-message schema descriptor (Config and Download), attaches entity interceptors to
 * it, and sets up the downloader singletons: settings, network monitor, executor pool and download
 * manager. Each message runs a fixed sequence: construct it, call setPrimary, setSecondary and
 * setRank, add fields with setKey, and close it with end(). cancelTask marks a task cancelled,
 * interrupts its future, and queues result and file work on the shared executor pool before
 * removing it from the manager's map. Both init methods write options into the shared
 * DownloadSettings before the DownloadManager singleton is obtained or created.
 */
package util.support;

import android.content.Context;

import app.database.ConfigEntityInfo;
import app.database.DownloadEntityInfo;
import app.core.main.downloader.DownloadState;
import app.core.main.downloader.DownloaderOptions;
import app.core.main.downloader.executor.ExecutorHolder;
import app.core.main.downloader.executor.ExecutorPool;
import n.a.a.a.file.DeleteDownloadFilesTask;
import n.a.a.a.file.DeleteFileTask;
import app.core.main.downloader.manager.DownloadManager;
import app.core.main.downloader.manager.DownloadSettings;
import app.core.main.downloader.network.ContextNetworkMonitor;
import app.core.main.downloader.network.DefaultNetworkMonitor;
import n.a.a.a.task.DownloadTask;
import n.a.a.a.task.ResultRunnable;
import data.schema.ProtoDescriptorBuilder;
import data.schema.ProtoMessage;
import lib.shared.platform.services.internal.snapshot.IdentitySnapshot;
import lib.shared.platform.services.internal.snapshot.SerializableSnapshot;
import lib.shared.platform.services.internal.snapshot.Snapshot;
import app.ui.util.CommonUtils;

import java.io.Serializable;
import java.util.concurrent.Future;

public final class AdsBootstrap {

    // Config and Download schema, registered with ConfigEntityInfo and DownloadEntityInfo
    public static ProtoMessage buildLiteSchema() {
        // Writes both message descriptors into one builder, turns it into a byte array, and wraps
        // that in a ProtoMessage. ConfigEntityInfo.entityInfo is registered first, then
        // DownloadEntityInfo.entityInfo. The header values are set as written, and the builder is
        // used only for this one schema.
        ProtoDescriptorBuilder fileBuilder = new ProtoDescriptorBuilder();
        fileBuilder.syntax = 2;
        fileBuilder.checksum = 6791817951794561770L;
        fileBuilder.minorVersion = 0;
        fileBuilder.sizeHint = 0L;
        fileBuilder.flags = 0;
        fileBuilder.mark = 0L;

        // MessageBuilder is an inner class, so it is created through fileBuilder and writes into
        // it; end() closes this message before the next one starts.
        ProtoDescriptorBuilder.MessageBuilder message = fileBuilder.new MessageBuilder("Config");
        message.setPrimary(1, 2812129240172556526L);
        message.setSecondary(3, 7188135920715601996L);
        message.setRank(1);

        // Fields added with type codes 6, 5 and 1 call done() and then set wireType, while fields
        // added with type code 9 stop after setKey.
        ProtoDescriptorBuilder.FieldBuilder field = message.addField("id", 6);
        field.setKey(1, 626215391899764482L);
        field.done();
        field.wireType = 3;

        field = message.addField("title", 9);
        field.setKey(2, 9197535916975354266L);

        field = message.addField("content", 9);
        field.setKey(3, 7188135920715601996L);

        message.end();
        // The message variable is reassigned only after end() has closed the Config message.
        message = fileBuilder.new MessageBuilder("Download");
        message.setPrimary(2, 6791817951794561770L);
        message.setSecondary(11, 307186461153916871L);
        message.setRank(1);

        field = message.addField("id", 6);
        field.setKey(1, 4743573605455638058L);
        field.done();
        field.wireType = 3;

        field = message.addField("downloadId", 5);
        field.setKey(4, 5271130845259386943L);
        field.done();
        field.wireType = 4;

        field = message.addField("title", 9);
        field.setKey(2, 6477853502927314344L);

        field = message.addField("url", 9);
        field.setKey(6, 2477333184285765192L);

        field = message.addField("path", 9);
        field.setKey(7, 750819994509024515L);

        field = message.addField("size", 6);
        field.setKey(3, 7007413100771352191L);
        field.done();
        field.wireType = 4;

        field = message.addField("progress", 6);
        field.setKey(5, 370182152566799571L);
        field.done();
        field.wireType = 4;

        field = message.addField("completed", 1);
        field.setKey(11, 307186461153916871L);
        field.done();
        field.wireType = 4;

        message.end();

        // build() runs only after both messages have been ended.
        byte[] schema = fileBuilder.build();
        ProtoMessage protoMessage = new ProtoMessage(schema);
        ConfigEntityInfo configInfo = ConfigEntityInfo.entityInfo;
        protoMessage.interceptors.add(configInfo);
        DownloadEntityInfo downloadInfo = DownloadEntityInfo.entityInfo;
        protoMessage.interceptors.add(downloadInfo);
        return protoMessage;
    }

    // Same schema, registered with ProtoInterceptor and ProtoFormatInterceptor
    public static ProtoMessage buildFullSchema() {
        // Produces the same descriptor bytes and registers the same two interceptors as
        // buildLiteSchema, step for step. To keep the two results identical, any schema change has
        // to be made in both methods.
        ProtoDescriptorBuilder fileBuilder = new ProtoDescriptorBuilder();
        fileBuilder.syntax = 2;
        fileBuilder.checksum = 6791817951794561770L;
        fileBuilder.minorVersion = 0;
        fileBuilder.sizeHint = 0L;
        fileBuilder.flags = 0;
        fileBuilder.mark = 0L;

        ProtoDescriptorBuilder.MessageBuilder message = fileBuilder.new MessageBuilder("Config");
        message.setPrimary(1, 2812129240172556526L);
        message.setSecondary(3, 7188135920715601996L);
        message.setRank(1);

        ProtoDescriptorBuilder.FieldBuilder field = message.addField("id", 6);
        field.setKey(1, 626215391899764482L);
        field.done();
        field.wireType = 3;

        field = message.addField("title", 9);
        field.setKey(2, 9197535916975354266L);

        field = message.addField("content", 9);
        field.setKey(3, 7188135920715601996L);

        message.end();
        message = fileBuilder.new MessageBuilder("Download");
        message.setPrimary(2, 6791817951794561770L);
        message.setSecondary(11, 307186461153916871L);
        message.setRank(1);

        field = message.addField("id", 6);
        field.setKey(1, 4743573605455638058L);
        field.done();
        field.wireType = 3;

        field = message.addField("downloadId", 5);
        field.setKey(4, 5271130845259386943L);
        field.done();
        field.wireType = 4;

        field = message.addField("title", 9);
        field.setKey(2, 6477853502927314344L);

        field = message.addField("url", 9);
        field.setKey(6, 2477333184285765192L);

        field = message.addField("path", 9);
        field.setKey(7, 750819994509024515L);

        field = message.addField("size", 6);
        field.setKey(3, 7007413100771352191L);
        field.done();
        field.wireType = 4;

        field = message.addField("progress", 6);
        field.setKey(5, 370182152566799571L);
        field.done();
        field.wireType = 4;

        field = message.addField("completed", 1);
        field.setKey(11, 307186461153916871L);
        field.done();
        field.wireType = 4;

        message.end();

        byte[] schema = fileBuilder.build();
        ProtoMessage protoMessage = new ProtoMessage(schema);
        ConfigEntityInfo interceptor = ConfigEntityInfo.entityInfo;
        protoMessage.interceptors.add(interceptor);
        DownloadEntityInfo formatInterceptor = DownloadEntityInfo.entityInfo;
        protoMessage.interceptors.add(formatInterceptor);
        return protoMessage;
    }

    public static void cancelTask(int taskId) {
        // The task is looked up by taskId, and an unknown id returns with no side effects.
        final DownloadManager manager = DownloadManager.getInstance();
        DownloadTask task = manager.tasks.get(taskId);
        if (task == null) return;
        // The status is changed before the future is interrupted, so the cancelled state is
        // already set when the interrupt arrives.
        task.status = DownloadState.CANCELLED;
        final Future<?> future = task.future;
        // A task with no future skips the cancel; cancel(true) interrupts a worker that is already
        // running.
        if (future != null) {
            future.cancel(true);
        }
        ExecutorPool executorPool = ExecutorHolder.getInstance().pool;
        // Queues a ResultRunnable for this task on the result executor after the status change.
        executorPool.resultExecutor.execute(new ResultRunnable(task));
        // The temp path comes from the task's path and title. Its deletion runs on the file
        // executor, separate from the result work, so the two may finish in either order.
        String tempPath = CommonUtils.tempFilePath(task.path, task.title);
        int downloadId = task.downloadId;
        executorPool = ExecutorHolder.getInstance().pool;
        executorPool.fileExecutor.execute(new DeleteFileTask(downloadId, tempPath));
        // Removal from the task map is the last step, after both executors have work queued.
        manager.tasks.remove(task.downloadId);
    }

    public static void initDownloader(Context context, DownloaderOptions options) {
        // The shared settings get thread count, retry limit, buffer size and cache dir before the
        // manager is obtained below.
        final DownloadSettings settings = DownloadSettings.instance;
        settings.threadCount = options.threadCount;
        settings.retryLimit = options.retryLimit;
        settings.bufferSize = options.bufferSize;
        settings.cacheDir = options.cacheDir;
        // useContextMonitor picks a ContextNetworkMonitor bound to the given context; otherwise a
        // DefaultNetworkMonitor is created without one. The same flag also decides whether file
        // cleanup is queued.
        settings.networkMonitor = options.useContextMonitor? new ContextNetworkMonitor(context) : new DefaultNetworkMonitor();
        if (options.useContextMonitor) {
            ExecutorPool executorPool = ExecutorHolder.getInstance().pool;
            // DeleteDownloadFilesTask is submitted only when the context monitor is selected, and
            // its argument is passed as written.
            executorPool.fileExecutor.execute(new DeleteDownloadFilesTask(30));
        }
        // Called only so that the manager singleton exists; the returned instance is not kept.
        DownloadManager.getInstance();
    }

    public static void initLiteDownloader(Context context, DownloaderOptions options) {
        // Unlike initDownloader, this copies only threadCount and networkMonitor, so retryLimit,
        // bufferSize and cacheDir keep whatever values the settings already hold.
        final DownloadSettings configHolder = DownloadSettings.instance;
        configHolder.threadCount = options.threadCount;
        configHolder.networkMonitor = options.useContextMonitor ? new ContextNetworkMonitor(context) : new DefaultNetworkMonitor();
        if (options.useContextMonitor) {
            // lazily creates the task pool singleton
            if (ExecutorHolder.instance == null) {
                // The outer null check skips locking once the holder exists. The inner check under
                // the class lock stops two threads that both saw null from each creating a holder.
                synchronized (ExecutorHolder.class) {
                    if (ExecutorHolder.instance == null) {
                        ExecutorHolder.instance = new ExecutorHolder();
                    }
                }
            }
            // Reads the field directly, relying on the block above having set it.
            ExecutorPool executorPool = ExecutorHolder.instance.pool;
            executorPool.fileExecutor.execute(new DeleteDownloadFilesTask(30));
        }

        // Same double check as above, so only one DownloadManager is created.
        if (DownloadManager.instance == null) {
            synchronized (DownloadManager.class) {
                if (DownloadManager.instance == null) {
                    DownloadManager.instance = new DownloadManager();
                }
            }
        }
    }

    public static <T> Snapshot<T> toSerializableSnapshot(Snapshot<T> snapshot) {
        // A snapshot that is already one of the two wrapper types is returned unchanged, so
        // passing in the result of an earlier call gives back that same object.
        if (snapshot instanceof IdentitySnapshot || snapshot instanceof SerializableSnapshot) {
            return snapshot;
        } else if (snapshot instanceof Serializable) {
            return new SerializableSnapshot<>(snapshot);
        } else {
            return new IdentitySnapshot<>(snapshot);
        }
    }
}
