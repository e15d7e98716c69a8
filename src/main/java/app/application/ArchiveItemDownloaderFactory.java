package app.application;

import android.app.Application;

import i.b.a;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.archive.ArchiveService;
import uk.co.valroro.domain.archive.ArchiveItemDownloader;

public final class ArchiveItemDownloaderFactory implements a<ArchiveItemDownloader> {
    public final ApiModule module;

    public final m.a.a<Application> applicationProvider;

    public final m.a.a<ArchiveService> archiveServiceProvider;

    public ArchiveItemDownloaderFactory(ApiModule module, m.a.a<Application> applicationProvider, m.a.a<ArchiveService> archiveServiceProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.archiveServiceProvider = archiveServiceProvider;
    }

    @Override
    public ArchiveItemDownloader get() {
        ArchiveItemDownloader downloader = module.provideArchiveItemDownloader(applicationProvider.get(), archiveServiceProvider.get());
        if (downloader == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return downloader;
    }

    public static a<ArchiveItemDownloader> create(ApiModule module, m.a.a<Application> applicationProvider, m.a.a<ArchiveService> archiveServiceProvider) {
        return new ArchiveItemDownloaderFactory(module, applicationProvider, archiveServiceProvider);
    }
}
