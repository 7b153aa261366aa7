/*
 * Registers the app's two DBFlow databases with the library. The constructor builds one
 * DatabaseDefinition per database, attaches a table adapter for each stored model class, records
 * the migrations and hands each finished definition to putDatabase. The comic database's name and
 * version are literals. The novel database takes both from NovelAppDatabase, so that class must
 * keep the version number the migrations below are keyed to.
 */
package com.raizlabs.android.dbflow.config;

import com.raldazo.icartoon.model.MyContactsBean_Table;
import com.raldazo.icartoon.model.VipReadComicBean_Table;
import com.raldazo.icartoon.model.db.BookMarkBean_Table;
import com.raldazo.icartoon.model.db.CollectionBean_Table;
import com.raldazo.icartoon.model.db.CommentCacheBean_Table;
import com.raldazo.icartoon.model.db.DownLoadBean_Table;
import com.raldazo.icartoon.model.db.DownLoadItemBean_Table;
import com.raldazo.icartoon.model.db.GameDownLoadBean_Table;
import com.raldazo.icartoon.model.db.ImMsgBodyBean_Table;
import com.raldazo.icartoon.model.db.ReadRecordBean_Table;
import com.raldazo.icartoon.model.db.RecentReadBean_Table;
import com.raldazo.icartoon.model.db.SDCardFile_Table;
import com.raldazo.icartoon.model.db.TaskNewBean_Table;
import com.raldazo.icartoon.model.db.TaskUpBean_Table;
import com.raldazo.icartoon.model.db.TaskUserBean_Table;
import com.raldazo.icartoon.model.db.TopicRecordBean_Table;
import com.raldazo.novel.model.db.Migration_14_NovelCollection;
import com.raldazo.novel.model.db.Migration_14_NovelReadRecord;
import com.raldazo.novel.model.db.NovelAppDatabase;
import com.raldazo.novel.model.db.NovelBrowseRecord_Table;
import com.raldazo.novel.model.db.NovelCatalog_Table;
import com.raldazo.novel.model.db.NovelCollection;
import com.raldazo.novel.model.db.NovelCollectionDelete_Table;
import com.raldazo.novel.model.db.NovelCollection_Table;
import com.raldazo.novel.model.db.NovelReadRecord;
import com.raldazo.novel.model.db.NovelReadRecord_Table;

/**
 * The program's databases, which FlowManager.init loads by this name (written by hand in the
 * generated style, like the *_Table classes): the comic database AppDatabase, version 1, and the
 * novel database INovelDatabase, version 14, whose migrations to 14 add the recommend columns of
 * NovelCollection and chapterUnreadNum of NovelReadRecord.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    /**
     * All registration happens in the constructor, so every adapter and migration exists as soon
     * as the holder is created.
     */
    public GeneratedDatabaseHolder() {
        DatabaseDefinition app = new DatabaseDefinition("AppDatabase", 1);
        // Each adapter is built with the definition it belongs to and then added to it. A model
        // class left out of this list has no table in this database.
        app.addModelAdapter(new CollectionBean_Table(app));
        app.addModelAdapter(new ReadRecordBean_Table(app));
        app.addModelAdapter(new RecentReadBean_Table(app));
        app.addModelAdapter(new DownLoadBean_Table(app));
        app.addModelAdapter(new DownLoadItemBean_Table(app));
        app.addModelAdapter(new BookMarkBean_Table(app));
        app.addModelAdapter(new CommentCacheBean_Table(app));
        app.addModelAdapter(new ImMsgBodyBean_Table(app));
        app.addModelAdapter(new TaskUserBean_Table(app));
        app.addModelAdapter(new TaskUpBean_Table(app));
        app.addModelAdapter(new TaskNewBean_Table(app));
        app.addModelAdapter(new GameDownLoadBean_Table(app));
        app.addModelAdapter(new SDCardFile_Table(app));
        app.addModelAdapter(new TopicRecordBean_Table(app));
        app.addModelAdapter(new MyContactsBean_Table(app));
        app.addModelAdapter(new VipReadComicBean_Table(app));
        // Handed over only after all sixteen adapters are added, so the definition is complete
        // when it is registered.
        putDatabase(app);

        // Name and version come from NovelAppDatabase constants; raising VERSION without adding
        // migrations for the new number changes nothing in existing tables.
        DatabaseDefinition novel = new DatabaseDefinition(NovelAppDatabase.NAME, NovelAppDatabase.VERSION);
        novel.addModelAdapter(new NovelCollection_Table(novel));
        novel.addModelAdapter(new NovelCollectionDelete_Table(novel));
        novel.addModelAdapter(new NovelBrowseRecord_Table(novel));
        novel.addModelAdapter(new NovelReadRecord_Table(novel));
        novel.addModelAdapter(new NovelCatalog_Table(novel));
        // Both migrations are keyed to version 14, so they apply when an older novel database is
        // upgraded to that version. They are listed for that version in the order added here:
        // collection first, then read record.
        novel.addMigration(14, new Migration_14_NovelCollection(NovelCollection.class));
        // Each migration receives the model class whose table it alters.
        novel.addMigration(14, new Migration_14_NovelReadRecord(NovelReadRecord.class));
        putDatabase(novel);
    }
}
