/*
 * Builds flat lists of ExerciseTreeModel nodes from chapters and knowledge points, where each node
 * carries its own id and its parent's id. The parent id is 0 for a top-level chapter, and a
 * knowledge node points at the chapter it hangs under. Chapter nodes always come first, so later
 * code can resolve parents. Knowledge comes either from ChapterStorage and KnowledgeStorage
 * lookups, or from a chapter-to-knowledge map supplied by the caller. In that second case, error
 * counts or question counts decide which knowledge points are kept.
 */
package com.lorlanex.android.tiku.dataconverter;

import com.lorlanex.android.tiku.model.view.ExerciseTreeModel;
import com.lorlanex.android.tiku.storage.ChapterStorage;
import com.lorlanex.android.tiku.storage.KnowledgeStorage;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.bean.knowledgeId;
import android.util.TimingLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 章节结构数据转换成树或者列表等结构的工具类。
 */
public class ChapterExerciseConverter {

    /**
     * Same as buildExerciseTreeWithKnowledge with knowledge nodes included.
     */
    public static List<ExerciseTreeModel> buildExerciseTree(List<Chapter> allChapters) {
        return buildExerciseTreeWithKnowledge(allChapters, true);
    }

    /**
     * Ids come from the storage lookup in set iteration order. No ids gives "", and ids 4 and 9
     * give "4,9".
     */
    public static String joinKnowledgeIds(List<Chapter> allChapters) {
        Set<knowledgeId> knowledgeIdSet = ChapterStorage.getInstance().findKnowledgeIdsByChapters(allChapters);
        StringBuilder ids = new StringBuilder();
        for (knowledgeId knowledgeId : knowledgeIdSet) {
            ids.append(knowledgeId.getId()).append(",");
        }
        if (ids.length() > 0) {
            return ids.substring(0, ids.length() - 1);
        }
        return "";
    }

    public static List<ExerciseTreeModel> buildExerciseTreeWithKnowledge(List<Chapter> allChapters, boolean needKnowledge) {
        // Records how long each of the three steps takes and writes the splits to the log at the
        // end.
        TimingLogger timingLogger = new TimingLogger("CEConverter-timing", "getAllTreeData");

        List<ExerciseTreeModel> originalTreeList = new ArrayList<>();

        // 1，先获取所有章节知识点关联数据
        Set<knowledgeId> knowledgeIdSet = ChapterStorage.getInstance().findKnowledgeIdsByChapters(allChapters);

        //获取数据
        List<Knowledge> knowledgeList = KnowledgeStorage.getInstance().findKnowledgesByIds(knowledgeIdSet);
        timingLogger.addSplit("step1");
        // 2，处理章节列表，构造成树状结构列表
        for (Chapter chapter : allChapters) {
            if (chapter.getParent_id() == 0) { //只有父章节
                // Each chapter id gets at most one node, so a chapter listed twice does not
                // produce two nodes. The lookup is linear, which makes this loop quadratic in the
                // chapter count.
                ExerciseTreeModel treeModel = findTreeModelById(originalTreeList, chapter.getId().intValue());
                if (treeModel == null) {
                    // The ChapterOrKnowledge flag is true only for top-level chapters, whose
                    // parent id is 0.
                    ExerciseTreeModel chapterTreeModel = new ExerciseTreeModel(chapter.getId().intValue(),
                            0, new ExerciseTreeModel.ChapterOrKnowledge(chapter, true), chapter.getSafeSort());
                    originalTreeList.add(chapterTreeModel);
                }
            } else { // 既有父章节又有子章节
                // 章节
                ExerciseTreeModel treeModel = findTreeModelById(originalTreeList, chapter.getId().intValue());
                if (treeModel == null) {
                    ExerciseTreeModel chapterTreeModel = new ExerciseTreeModel(chapter.getId().intValue(),
                            chapter.getParent_id().intValue(), new ExerciseTreeModel.ChapterOrKnowledge(chapter, false), chapter.getSafeSort());
                    originalTreeList.add(chapterTreeModel);
                }
            }
        }
        timingLogger.addSplit("step2");
        if (needKnowledge) {
            // 3，获取知识点列表，然后根据知识点的关联章节ID，构造知识点树的子节点,
            for (Knowledge knowledge : knowledgeList) {
                ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge = new ExerciseTreeModel.ChapterOrKnowledge(knowledge);

                // Only knowledge with a positive question total gets nodes, because exercise mode
                // is passed in.
                if (isKnowledgeIncluded(knowledge, true)) {
                    List<Chapter> relatedChapters = findChaptersOfKnowledge(knowledge);
                    if (relatedChapters != null) {
                        // A knowledge point linked to several chapters gets one node per chapter.
                        // The nodes share the same node id and the same ChapterOrKnowledge
                        // instance, but each has a different parent. Chapters that are not in
                        // allChapters are skipped.
                        for (Chapter chapter : relatedChapters) {
                            // 该一个章节与传进来的章节正好包含的时候才会进行添加树列表操作
                            if (containsChapter(allChapters, chapter)) {
                                // 针对一个知识点有多个父节点时，需要添加多个父节点
                                ExerciseTreeModel treeModel = new ExerciseTreeModel((int) knowledge.getUniKnowledgeId(),
                                        chapter.getId().intValue(), chapterOrKnowledge, chapter.getSort());
                                originalTreeList.add(treeModel);
                            }
                        }
                    }
                }
            }
        }
        timingLogger.addSplit("step3");
        timingLogger.dumpToLog();
        return originalTreeList;
    }

    /**
     * Only top-level chapters become chapter nodes, and they are remembered in parentChapters.
     * Each map entry then adds a node for every knowledge point whose error total is above zero.
     * If the entry's chapter is top-level, the knowledge hangs under it. If it is a sub-chapter,
     * the knowledge hangs under that chapter's parent, but only when the parent is among the
     * top-level chapters built here. Sub-chapters never get nodes of their own.
     */
    public static List<ExerciseTreeModel> buildTreeWithErrorKnowledge(List<Chapter> chapters, Map<Chapter, List<Knowledge>> relatedKnowledges) {
        List<ExerciseTreeModel> originalTreeList = new ArrayList<>();
        List<Chapter> parentChapters = new ArrayList<Chapter>();

        for (Chapter chapter : chapters) { //只有父章节
            if (chapter.getParent_id() == 0) {
                ExerciseTreeModel treeModel = findTreeModelById(originalTreeList, chapter.getId().intValue());
                if (treeModel == null) {
                    ExerciseTreeModel chapterTreeModel = new ExerciseTreeModel(chapter.getId().intValue(),
                            0, new ExerciseTreeModel.ChapterOrKnowledge(chapter, true), chapter.getSafeSort());
                    originalTreeList.add(chapterTreeModel);
                    parentChapters.add(chapter);
                }
            }
        }

        Set<Map.Entry<Chapter, List<Knowledge>>> entrySet = relatedKnowledges.entrySet();
        for (Map.Entry<Chapter, List<Knowledge>> chapterListEntry: entrySet) {
            Chapter chapter = chapterListEntry.getKey();
            List<Knowledge> knowledges = chapterListEntry.getValue();

            for (Knowledge knowledge : knowledges) {
                ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge = new ExerciseTreeModel.ChapterOrKnowledge(knowledge);

                // A null or zero error total drops the knowledge point, so only points the user
                // has got wrong appear.
                if (knowledge.getErr_total() == null || knowledge.getErr_total() <= 0) {
                    continue;
                }

                if (chapter.getParent_id() != 0) {
                    boolean isExist = false;
                    for (Chapter parentChapter : parentChapters) {
                        if (parentChapter.getId().longValue() == chapter.getParent_id().intValue()) {
                            isExist = true;
                        }
                    }
                    if (isExist) {
                        ExerciseTreeModel treeModel = new ExerciseTreeModel((int) knowledge.getUniKnowledgeId(),
                                chapter.getParent_id().intValue(), chapterOrKnowledge, chapter.getSort());
                        originalTreeList.add(treeModel);
                    }
                } else {
                    ExerciseTreeModel treeModel = new ExerciseTreeModel((int) knowledge.getUniKnowledgeId(),
                            chapter.getId().intValue(), chapterOrKnowledge, chapter.getSort());
                    originalTreeList.add(treeModel);
                }
            }
        }

        return originalTreeList;
    }

    /**
     * Works like buildTreeWithErrorKnowledge, but it filters on a positive question total. It also
     * attaches a sub-chapter's knowledge to the parent id without checking that the parent chapter
     * is in the list.
     */
    public static List<ExerciseTreeModel> buildTreeWithQuestionKnowledge(List<Chapter> chapters, Map<Chapter, List<Knowledge>> relatedKnowledges) {
        List<ExerciseTreeModel> originalTreeList = new ArrayList<>();

        for (Chapter chapter : chapters) { //只有父章节
            if (chapter.getParent_id() == 0) {
                ExerciseTreeModel treeModel = findTreeModelById(originalTreeList, chapter.getId().intValue());
                if (treeModel == null) {
                    ExerciseTreeModel chapterTreeModel = new ExerciseTreeModel(chapter.getId().intValue(),
                            0, new ExerciseTreeModel.ChapterOrKnowledge(chapter, true), chapter.getSafeSort());
                    originalTreeList.add(chapterTreeModel);
                }
            }
        }

        Set<Map.Entry<Chapter, List<Knowledge>>> entrySet = relatedKnowledges.entrySet();
        for (Map.Entry<Chapter, List<Knowledge>> chapterListEntry: entrySet) {
            Chapter chapter = chapterListEntry.getKey();
            List<Knowledge> knowledges = chapterListEntry.getValue();

            for (Knowledge knowledge : knowledges) {
                ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge = new ExerciseTreeModel.ChapterOrKnowledge(knowledge);

                if (knowledge.getQuestion_total() == null || knowledge.getQuestion_total() <= 0) {
                    continue;
                }

                if (chapter.getParent_id() != 0) {
                    ExerciseTreeModel treeModel = new ExerciseTreeModel((int) knowledge.getUniKnowledgeId(),
                            chapter.getParent_id().intValue(), chapterOrKnowledge, chapter.getSort());
                    originalTreeList.add(treeModel);
                } else {
                    ExerciseTreeModel treeModel = new ExerciseTreeModel((int) knowledge.getUniKnowledgeId(),
                            chapter.getId().intValue(), chapterOrKnowledge, chapter.getSort());
                    originalTreeList.add(treeModel);
                }
            }
        }

        return originalTreeList;
    }

    /**
     * Matches on chapter id with equals, so a separate Chapter object with the same id still
     * counts as contained.
     */
    private static boolean containsChapter(List<Chapter> allChapters, Chapter chapter) {
        for (Chapter parameterChapter: allChapters) {
            if (parameterChapter.getId().equals(chapter.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Outside exercise mode every knowledge point is included. In exercise mode the question total
     * must be non-null and above zero, so 0 or null excludes it.
     */
    public static boolean isKnowledgeIncluded(Knowledge knowledge, boolean isExercise) {
        if (!isExercise) {
            return true;
        }
        if (knowledge.getQuestion_total() == null || knowledge.getQuestion_total() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns the first node whose id matches, or null, by scanning the whole list.
     */
    private static ExerciseTreeModel findTreeModelById(List<ExerciseTreeModel> modelList, long id) {
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).id == id) {
                return modelList.get(i);
            }
        }
        return null;
    }
    
    /**
     * Looks the chapters up by this single knowledge id. The caller checks the result for null
     * before using it.
     */
    private static List<Chapter> findChaptersOfKnowledge(Knowledge knowledge) {
        return ChapterStorage.getInstance()
                .listByKnowledgeIds(String.valueOf(knowledge.getId()));
    }
}
