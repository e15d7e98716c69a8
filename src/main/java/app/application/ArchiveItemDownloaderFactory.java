/*
 * Supplies an ArchiveItemDownloader by taking the Application and the ArchiveService from their
 * providers and passing both to ApiModule.provideArchiveItemDownloader. A null return from the
 * module becomes a NullPointerException, so a successful get() always yields a downloader.
 */
package app.application;

import android.app.Application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.archive.ArchiveService;
import uk.co.valroro.domain.archive.ArchiveItemDownloader;

public final class ArchiveItemDownloaderFactory implements Factory<ArchiveItemDownloader> {
    public final ApiModule module;

    public final javax.inject.Provider<Application> applicationProvider;

    public final javax.inject.Provider<ArchiveService> archiveServiceProvider;

    public ArchiveItemDownloaderFactory(ApiModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<ArchiveService> archiveServiceProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.archiveServiceProvider = archiveServiceProvider;
    }

    @Override
    public ArchiveItemDownloader get() {
        // Arguments are evaluated left to right, so the Application provider is queried before the
        // ArchiveService provider. Both providers and the module are called anew on each get(),
        // and no downloader is stored in this class.
        ArchiveItemDownloader downloader = module.provideArchiveItemDownloader(applicationProvider.get(), archiveServiceProvider.get());
        if (downloader == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return downloader;
    }

    /**
     * Only wraps the arguments in a new factory. The module is not checked for null here, so a
     * null module would fail later, when get() calls it.
     */
    public static Factory<ArchiveItemDownloader> create(ApiModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<ArchiveService> archiveServiceProvider) {
        return new ArchiveItemDownloaderFactory(module, applicationProvider, archiveServiceProvider);
    }
}
