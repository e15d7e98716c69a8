/*
 * Supplies an ArchiveRepository by passing the ArchiveService and the Application, in that order,
 * to ApiModule.provideArchiveRepository. A null result raises a NullPointerException instead of
 * being returned.
 */
package app.application;

import android.app.Application;

import dagger.internal.Factory;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.archive.ArchiveService;

import app.archive.repository.ArchiveRepository;

public final class ArchiveStoreFactory implements Factory<ArchiveRepository> {
    public final ApiModule module;

    public final javax.inject.Provider<ArchiveService> archiveServiceProvider;

    public final javax.inject.Provider<Application> applicationProvider;

    public ArchiveStoreFactory(ApiModule module, javax.inject.Provider<ArchiveService> archiveServiceProvider, javax.inject.Provider<Application> applicationProvider) {
        this.module = module;
        this.archiveServiceProvider = archiveServiceProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ArchiveRepository get() {
        // The argument order is the reverse of the downloader factory's: the service comes first,
        // then the Application. Java evaluates left to right, so the service provider is queried
        // first. The module is called again on every get().
        ArchiveRepository repository = module.provideArchiveRepository(archiveServiceProvider.get(), applicationProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    /**
     * Only wraps the arguments in a new factory. The module is not checked for null here, so a
     * null module would fail later, when get() calls it.
     */
    public static Factory<ArchiveRepository> create(ApiModule module, javax.inject.Provider<ArchiveService> archiveServiceProvider, javax.inject.Provider<Application> applicationProvider) {
        return new ArchiveStoreFactory(module, archiveServiceProvider, applicationProvider);
    }
}
