// Stand-in for the host receipt framework: the stored entries of each task, in memory.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> entries = new ConcurrentHashMap<>();

    public List<DownloadListDetail> selectByRefId(long taskId) {
        return new ArrayList<>(entries.getOrDefault(taskId, List.of()));
    }

    /** Stores the entries of a task, in place of those it had. */
    public void save(long taskId, List<DownloadListDetail> details) {
        entries.put(taskId, new ArrayList<>(details));
    }
}
