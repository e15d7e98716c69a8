/*
 * Injects a MusicAlbumsFragment by letting the parent injector fill its RecyclerFragment fields,
 * then setting the fragment's musicRepository from the MusicRepository provider. The fragment must
 * be a RecyclerFragment subtype for that delegation to compile.
 */
package app.injection.music.albums;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.music.repository.MusicRepository;
import app.ui.fragment.RecyclerFragment;
import uk.co.valroro.domain.music.albums.MusicAlbumsFragment;

public final class MusicAlbumsFragmentMembersInjector implements MembersInjector<MusicAlbumsFragment> {
  public final MembersInjector<RecyclerFragment> parentInjector;
  public final Provider<MusicRepository> repository;

  public MusicAlbumsFragmentMembersInjector(MembersInjector<RecyclerFragment> parentInjector, Provider<MusicRepository> repository) {
    this.parentInjector = parentInjector;
    this.repository = repository;
  }

  @Override
  public void injectMembers(MusicAlbumsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are filled before musicRepository, and a null fragment is rejected before
    // either step runs.
    parentInjector.injectMembers(instance);
    instance.musicRepository = repository.get();
  }

  public static MembersInjector<MusicAlbumsFragment> create(MembersInjector<RecyclerFragment> parentInjector, Provider<MusicRepository> repository) {
    return new MusicAlbumsFragmentMembersInjector(parentInjector, repository);
  }
}
